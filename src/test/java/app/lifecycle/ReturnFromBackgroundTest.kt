/*
 * Runs a plain Activity through pause, stop, restart and resume twice, and reads the session
 * counter kept in SessionPrefs and the events tracked by DataController. The first return must
 * raise sp_session_index to 2 and record an ad_imp event that mentions switch_app. The second
 * return must raise it to 3 and, among only the events recorded after it, report
 * not_show_same_scene.
 */
package app.lifecycle

import android.app.Activity
import app.prefs.SessionPrefs
import com.tv.reelrocket.bi.DataController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.Screens

/** Coming back from the background starts a session; the switch_app ad waits for its interval. */
@RunWith(RobolectricTestRunner::class)
class ReturnFromBackgroundTest {

    @Test
    fun eachReturnStartsASessionAndTheSwitchAppAdKeepsItsInterval() {
        val events = DataController.getBiInstance().trackedEvents
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        Screens.idle(1000)
        // A lambda, so each call reads the current stored count; it reads 0 when unset.
        val sessions = { SessionPrefs.prefs!!.getInt("sp_session_index", 0) }
        val comeBack = {
            screen.pause().stop()
            Screens.idle()
            screen.restart().resume()
            Screens.idle(1000)
        }

        comeBack()
        assertEquals(2, sessions())
        assertTrue(events.any { it.key == "ad_imp" && it.value.toString().contains("switch_app") })

        // Events before this point are skipped by drop, so the check sees only what the second
        // return reported.
        val before = events.size
        comeBack()
        assertEquals(3, sessions())
        assertTrue(events.drop(before).any { it.value.toString().contains("not_show_same_scene") })
    }
}
