package app.player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * 播放器事件监听抽象类，子类重写需要接收的播放器事件即可。
 */
abstract class AbstractPlayerListener {

    /**
     * 播放器就绪时触发
     */
    open fun onReady(youTubePlayer: YouTubePlayer) {}

    /**
     * 播放器状态发生变化时触发
     * @param state 当前播放状态
     */
    open fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {}

    /**
     * 播放视频质量发生变化时触发
     * @param playbackQuality 当前视频质量
     */
    open fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {}

    /**
     * 当前播放时间更新时触发
     * @param second 当前播放时间（秒）
     */
    open fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {}

    /**
     * 视频 ID 变化时触发
     */
    open fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}

    /**
     * API 变化时触发
     */
    open fun onApiChange(youTubePlayer: YouTubePlayer) {}

}
