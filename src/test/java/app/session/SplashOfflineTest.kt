/*
 * Starts SplashActivity from a check-in push's content intent while Robolectric's
 * ConnectivityManager reports no active default network, then drives the splash's network pop. A
 * retry while still offline only shows the network error toast; a retry once online moves on to
 * MainActivity. The push_content extra must travel from the notification intent through the splash
 * to the main screen, which then selects tab position 2. A StubServer runs for the whole class.
 */
package app.session

import abtest.PushNotifier
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PushItem
import com.tv.reelrocket.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import reward.DramaTagSheet
import run.Screens
import stubs.server.StubServer

/** Offline, the splash shows the network pop; its retry starts the session; a push goes on to its tab. */
@RunWith(RobolectricTestRunner::class)
class SplashOfflineTest {
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass fun startServer() { server = StubServer.start(0) }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun theNetworkPopRetriesOnceOnlineAndAPushOpensItsTab() {
        val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        // A tap on a check-in notification.
        val tap = shadowOf(PushNotifier.createContentIntent(PushItem("check_in", "title", "content"))).savedIntent
        val push = tap.getStringExtra("push_content")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        Screens.idle()
        val pop = splash.networkErrorPop!!
        assertTrue(pop.isShowing)
        pop.findViewById<View>(R.id.btnTryAgain).performClick()
        Screens.idle()
        assertEquals(splash.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        // The splash records push_enter as its entry type when the starting intent carries a push.
        assertEquals("push_enter", splash.enterType)

        network.setDefaultNetworkActive(true)
        pop.findViewById<View>(R.id.btnTryAgain).performClick()
        var main: Intent? = null
        assertTrue("on to the main screen", Screens.waitFor {
            (ShadowDialog.getLatestDialog() as? DramaTagSheet)?.takeIf { it.isShowing }?.dismiss()
            // peek keeps the intent queued; when the next start is not MainActivity, main stays
            // null and polling goes on.
            main = shadowOf(splash).peekNextStartedActivity()?.takeIf { it.component?.className == MainActivity::class.java.name }
            main != null
        })
        assertTrue(!pop.isShowing)
        assertEquals(push, main!!.getStringExtra("push_content"))
        // Building MainActivity from the captured intent gives it the push exactly as the splash
        // passed it on.
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertEquals("check_in opens the Rewards tab", 2, screen.binding.tabLayout.selectedTabPosition)
    }
}
