/*
 * Runs a reward ad under Robolectric from request to reward. The ad is loaded for the gift_icon
 * placement and then shown on a real activity. The test requires both callbacks to fire, an
 * ad_impression BI event to be recorded, and a new ad to be ready after the close.
 */
package ads.reward

import android.app.Activity
import android.os.Looper
import app.ads.loader.AdLoader
import app.lifecycle.AppState
import com.tv.reelrocket.ad.bi.BiEventName
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdShowerTest {

    @Test
    fun requestedRewardAdLoadsShowsAndGrantsTheReward() {
        val events = ArrayList<BiEventName>()
        // The context and the tracking AdLoader go into AppState before initAdPlacements, so
        // placements see them when they are created.
        AppState.appContext = RuntimeEnvironment.getApplication()
        AppState.adLoader = object : AdLoader() {
            override fun track(event: BiEventName, properties: JSONObject) {
                events.add(event)
            }
        }
        AdShower.initAdPlacements()

        var loaded: Boolean? = null
        AdShower.requestRewardAd("gift_icon") { loaded = it }
        // Idling the main looper runs the posted load callback; without it, loaded would still be
        // null.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, loaded)

        var rewarded = false
        var closed = false
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdShower.showRewardAd(activity, "gift_icon", onAdClose = { closed = true }, onAdEarnedReward = { rewarded = true })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(rewarded)
        assertTrue(closed)
        assertTrue(events.contains(BiEventName.ad_impression))
        // The closed ad is replaced by a new load.
        assertTrue(AppState.getAd("reward_ad")!!.hasReadyAd())
    }
}
