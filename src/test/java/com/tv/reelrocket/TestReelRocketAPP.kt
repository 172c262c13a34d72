/*
 * Test Application that marks Firebase Sessions' lifecycle service as unbindable before the app's
 * own start-up runs.
 */
package com.tv.reelrocket

import android.content.ComponentName
import org.robolectric.Shadows.shadowOf

/**
 * The app as the tests start it (robolectric.properties). Robolectric answers a bind to a service it was
 * not given with a null binder, which Firebase Sessions' client then sends to and crashes on a background
 * thread (Crashlytics then ends the JVM). Here that service can't be bound, as when it isn't running.
 */
class TestReelRocketAPP : ReelRocketAPP() {
    override fun onCreate() {
        // Must come before super.onCreate, which is where the app's start-up code can first bind.
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"))
        super.onCreate()
    }
}
