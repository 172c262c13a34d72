package com.tv.reelrocket.incent.offer

import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import com.tv.reelrocket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Issue 4, AgentWeb: the offer's web step opens its page in the app's web screen. */
@RunWith(RobolectricTestRunner::class)
class IncentWebActivityTest {

    @Test
    fun theOfferPageLoadsAndBackLeaves() {
        val server = StubServer.start(0)
        val url = server.baseUrl() + "static/offer/1-11"
        val intent = Intent(RuntimeEnvironment.getApplication(), IncentWebActivity::class.java)
            .putExtra("url", url).putExtra("sourcePage", "task_detail")
        val activity = Robolectric.buildActivity(IncentWebActivity::class.java, intent).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.container)!!
        val web = (container.getChildAt(container.childCount - 1) as ViewGroup).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
        server.stop()
    }
}
