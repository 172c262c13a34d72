/*
 * Listens to YouTube player events and keeps the latest second, play state, video id and quality
 * in public fields for other code to read.
 */
package network.monitor

import app.player.AbstractPlayerListener
import youtube.PlaybackQuality
import youtube.PlayerState
import youtube.YouTubePlayer

class YouTubePlayerTracker : AbstractPlayerListener() {

    var currentSecond: Float = 0.0f
    var isPlaying: Boolean = false
    var isLoaded: Boolean = false
    var videoId: String? = null
    var playbackQuality: PlaybackQuality? = null
    
    /**
     * Ordinal 3 marks the player as playing, and ordinals 2 and 4 mark it as not playing. Any
     * other state leaves isPlaying unchanged.
     */
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        when (state.ordinal) {
            3 -> isPlaying = true
            2, 4 -> isPlaying = false
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        this.videoId = videoId
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality,
    ) {
        this.playbackQuality = playbackQuality
    }
}
