/*
 * Tracks one event through AppUtils and checks that AppsFlyer's log and the DataController BI
 * instance both end with it. The BI copy must also keep the action parameter.
 */
package abtest

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import com.appsflyer.AppsFlyerLib
import com.tv.reelrocket.bi.DataController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An analytics event fans out to AppsFlyer and DataEye (Firebase Analytics shows nothing under Robolectric). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsFanOutTest {

    @Test
    fun aTrackedEventReachesAppsFlyerAndDataEyeWithItsParameters() {
        AppUtils.trackAnalyticsEvent(AnalyticsEvent.ME_TAB_ACTION, AnalyticsParam.ACTION to "setting")

        // last() reads the newest logged event, so events recorded earlier do not affect the
        // check.
        assertEquals("me_tab_action", AppsFlyerLib.getInstance().loggedEvents.last().key)
        val bi = DataController.getBiInstance().trackedEvents.last()
        assertEquals("me_tab_action", bi.key)
        assertEquals("setting", bi.value.getString("action"))
    }
}
