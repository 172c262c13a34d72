/*
 * Returns the Firebase Analytics instance for the default app's context; the default FirebaseApp
 * must already be initialized, or getInstance throws.
 */
package firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/** Firebase Analytics for the app's event fan-out (abtest/AppUtils.trackAnalyticsEvent). */
object FirebaseAnalyticsProvider {
    @JvmStatic
    fun get(): FirebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
}
