/*
 * Opens the feedback list screen with an empty list for a guest signed in through MeServer, files
 * one feedback on the server, then sends RefreshFeedBackEvent and expects the open screen to
 * reload and show that one entry. MeServer is started once for the class before any call.
 * signInAsGuest must run first, so the upload goes out under the same token that the screen loads
 * with.
 */
package app.home

import android.content.Intent
import app.me.login.MeServer
import com.drake.brv.utils.models
import com.drake.channel.sendEvent
import com.tv.reelrocket.data.model.FeedBackBean
import com.tv.reelrocket.data.model.RefreshFeedBackEvent
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitListActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.Screens

/** A RefreshFeedBackEvent (sent after a feedback or reply) reloads the open feedback list (EventDispatchLambda kind 2). */
@RunWith(RobolectricTestRunner::class)
class FeedbackRefreshEventTest {
    companion object {
        @JvmStatic @BeforeClass fun start() = MeServer.start()
        @JvmStatic @AfterClass fun stop() = MeServer.stop()
    }

    @Test
    fun theOpenListReloadsOnTheEvent() {
        MeServer.signInAsGuest()
        val list = Robolectric.buildActivity(FeedbackSubmitListActivity::class.java,
            Intent().putExtra("feedbackList", ArrayList<FeedBackBean>())).setup().get()
        Screens.idle()
        // The list has to start empty, so a single row later can only come from the reload the
        // event caused.
        assertTrue(list.binding.recycler.models.isNullOrEmpty())
        MeServer.data("upload/feedback/", "typeId" to 1, "question" to "Playback", "userQuestion" to "It stops", "questionScreen" to "", "contactInformation" to "")
        sendEvent(RefreshFeedBackEvent())
        assertTrue(Screens.waitFor { list.binding.recycler.models?.size == 1 })
    }
}
