/*
 * Drives a YouTube player for a fragment. When ready, it loads the video named in the fragment's
 * arguments and stores the player on the fragment. onStateChange reads that player back to start
 * playback on cue, and hides the progress bar once the video is cued or playing. Only type 0 with
 * a YoutubePlayerFragment target acts; other types ignore every callback.
 */
package app.ellatia

import android.view.View
import com.tv.reelrocket.ui.video.YouTubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as Player
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as AbstractPlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as WebViewPlayer

class YouTubePlayerListener(
    private val target: Any,
    private val type: Int
) : AbstractPlayerListener() {
    override fun onReady(youTubePlayer: Player) {
        when (type) {
            0 -> {
                // A missing argument or a wrong target throws inside this try and is swallowed,
                // leaving the fragment without a player.
                try {
                    val fragment = target as YoutubePlayerFragment
                    val videoId = fragment.arguments!!.getString("videoUrl")!!.replace("https://youtu.be/", "")
                    (youTubePlayer as WebViewPlayer).loadVideo(videoId, 0.0f)
                    fragment.youTubePlayer = youTubePlayer
                } catch (e: Exception) {
                    // Failures while loading the video are ignored
                }
            }
            else -> {
            }
        }
    }

    override fun onStateChange(youTubePlayer: Player, playerState: PlayerState) {
        val playing = PlayerState.PLAYING
        val cued = PlayerState.VIDEO_CUED
        when (type) {
            0 -> {
                if (playerState == cued) {
                    val fragment = target as YoutubePlayerFragment
                    fragment.binding!!.progressBar.visibility = View.GONE
                    // Playback starts on cue only if the fragment is set to be playing and already
                    // holds a player.
                    if (fragment.playing) {
                        val player2 = fragment.youTubePlayer
                        player2?.let {
                            val player = it as WebViewPlayer
                            player.play()
                        }
                    }
                }
                if (playerState == playing) {
                    (target as YoutubePlayerFragment).binding!!.progressBar.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }

    /**
     * Quality and API changes need no action.
     */
    override fun onPlaybackQualityChange(youTubePlayer: Player, playbackQuality: PlaybackQuality) {}

    override fun onApiChange(youTubePlayer: Player) {}
}
