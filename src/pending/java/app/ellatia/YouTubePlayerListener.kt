// The YouTubePlayerActivity branches (type != 0) of src/main/java/app/ellatia/YouTubePlayerListener.kt,
// moved out unchanged: they belong to another version of YouTubePlayerActivity (the present one loads
// the video with its own listener; youtubeUrl is private and there is no getBinding()), and nothing
// builds YouTubePlayerListener for an activity.
package app.ellatia

// onReady, else branch
                val activity = target as YouTubePlayerActivity
                val videoId = activity.youtubeUrl.replace("https://youtu.be/", "")
                val player = youTubePlayer as WebViewPlayer
                // The activity path loads through the JS bridge and never stores the player.
                player.invokeJs(player.handler, "loadVideo", videoId, 0.0f)

// onStateChange, else branch
                if (playerState == cued) {
                    (target as YouTubePlayerActivity).getBinding().progressBar.visibility = 8
                }
                if (playerState == playing) {
                    (target as YouTubePlayerActivity).getBinding().progressBar.visibility = 8
                }
