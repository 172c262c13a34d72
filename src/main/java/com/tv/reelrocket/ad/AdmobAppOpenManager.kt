/*
 * Registers for both process-level ON_START and per-activity lifecycle callbacks, but every
 * handler is empty or does nothing with what it reads. The one handler that reads state,
 * onActivityStarted, only touches appOpenManager after checking that it has been initialized.
 */
package com.tv.reelrocket.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 开屏广告二次封装
 */
class AdmobAppOpenManager : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {


    /**
     * Typed as Any, so reads give no ad API, and reading this lateinit before assignment would
     * throw.
     */
    private lateinit var appOpenAdManager: Any


    /**
     * Fires on each lifecycle ON_START, but only once this object is added as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
    }

    /**
     * ActivityLifecycleCallback methods
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // The property is never assigned, so the read only happens once it is initialized
        if (this::appOpenAdManager.isInitialized) appOpenAdManager
    }

    override fun onActivityResumed(activity: Activity) {
        // No-op
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        // No-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
    }


}
