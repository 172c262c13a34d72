/*
 * Checks that DataActivityLifecycleCallbacks, registered on the test Application, turns an
 * activity's start into a u_start event in the BI instance's tracked events. The event is expected
 * to carry the open type, the background flag and the channel given to initBi.
 */
package com.tv.reelrocket.bi

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataActivityLifecycleCallbacksTest {

    @Test
    fun activityStartIsReportedToDataEyeWithTheChannel() {
        val app = RuntimeEnvironment.getApplication()
        DataController.initBi(app, "bi-test", false, "google_play", "http://127.0.0.1/", null)
        val bi = DataController.getBiInstance()
        app.registerActivityLifecycleCallbacks(DataActivityLifecycleCallbacks(bi, app.packageName))

        Robolectric.buildActivity(Activity::class.java).setup()

        // The last u_start is read; a first start in a fresh run is a plain start, not a resume
        // from background.
        val start = bi.trackedEvents.last { it.key == "u_start" }.value
        assertEquals("start", start.getString("#open_type"))
        assertFalse(start.getBoolean("#resume_from_background"))
        assertEquals("google_play", start.getString("channel"))
    }
}
