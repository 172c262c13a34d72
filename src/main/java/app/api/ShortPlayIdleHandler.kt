/*
 * Runs once, the first time the main activity's message queue goes idle, and opens the detail
 * screen for the drama a push named, passing its id, SDK type and video URL.
 */
package app.api

import abtest.AppUtils
import android.os.MessageQueue
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.data.model.ShortPlayInfo

/**
 * Once the main screen is idle (its tabs laid out), opens the drama a push named; runs once.
 */
class ShortPlayIdleHandler(private val activity: MainActivity, private val info: ShortPlayInfo?) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        // Does nothing when there is no drama or the activity is finishing.
        if (info != null && !activity.isFinishing) {
            // A missing video URL is passed as an empty string.
            AppUtils.launchShortPlayDetail(
                activity,
                "open_Source" to "push",
                "SHORT_PLAY_ID" to info.id,
                "SHORT_PLAY_SDK_TYPE" to info.sdkType,
                "YOUTUBE_URL" to (info.videoUrl ?: "")
            )
        }
        // Returning false removes the handler from the queue, so it runs only once.
        return false
    }
}
