/*
 * Receives activity lifecycle callbacks and, by kind, either keeps a soft reference to the resumed
 * activity in AppState or keeps ForegroundState up to date. For the non-zero kind, created and
 * destroyed maintain the activity set, resumed and paused track the current activity, and started
 * and stopped keep a count of started activities. When that count rises from zero while the app is
 * not marked foreground, a new session index is stored, a session change event is sent and the
 * switch-app ad may be shown. When the count drops back to zero, the background task is posted on
 * the shared handler.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ads.reward.AdShower
import adtype.AdType
import ads.BaseAd as AdUnit
import ads.FullscreenAd
import app.foreground.ForegroundState
import app.prefs.AdPrefs
import app.prefs.SessionPrefs
import tracking.reportNotShown as logEvent
import com.tv.reelrocket.util.session.SessionChangeEvent
import com.tv.reelrocket.ui.splash.SplashActivity
import java.lang.ref.SoftReference
import com.drake.channel.sendEvent

/**
 * Kind 0 keeps a soft reference to the resumed activity for ad display;
 * any other kind tracks foreground state, app sessions and the switch-app ad.
 */
class ActivityLifecycleTracker(val kind: Int) : Application.ActivityLifecycleCallbacks {

    fun onSaveState(activity: Activity, outState: Bundle) {
        // Nothing is saved.
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (kind) {
            0 -> Unit
            else -> ForegroundState.activities.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> ForegroundState.activities.remove(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> {
                val resumed = ForegroundState.resumedActivity
                // Clears the field only when the paused activity is the one recorded, so a late
                // pause of an older activity cannot wipe a newer resumed one.
                if (resumed != null && resumed == activity) {
                    ForegroundState.resumedActivity = null
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (kind) {
            0 -> AppState.activityRef = SoftReference(activity) // Activity must not be leaked.
            else -> ForegroundState.resumedActivity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (kind) {
            0 -> Unit
            else -> onSaveState(activity, outState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> {
                ForegroundState.startedActivity = activity
                // A zero count means this is the first started activity after all were stopped;
                // cancelling a still queued background task lets a quick return keep the current
                // session.
                if (ForegroundState.startedCount == 0) {
                    ForegroundState.handler.removeCallbacks(ForegroundState.backgroundTask)
                    if (!ForegroundState.isForeground) {
                        // Coming back to the foreground starts a new session.
                        ForegroundState.isForeground = true
                        if (SessionPrefs.prefs == null) {
                            SessionPrefs.prefs = SessionPrefs.create()
                        }
                        // The stored index is read and raised by one, so a stored 0 or no value at
                        // all gives session 1.
                        val sessionIndex = SessionPrefs.prefs!!.getInt("sp_session_index", 0) + 1
                        if (SessionPrefs.prefs == null) {
                            SessionPrefs.prefs = SessionPrefs.create()
                        }
                        SessionPrefs.prefs!!.edit().putInt("sp_session_index", sessionIndex).apply()
                        sendEvent(SessionChangeEvent(0))
                        val current = ForegroundState.startedActivity
                        // No switch-app ad is shown when no started activity is recorded or when
                        // it is the splash screen.
                        if (current != null && current !is SplashActivity) {
                            val message = "\u5f00\u5c4f\u5e7f\u544a_showAdIfReady_" +
                                AdPrefs.prefs.getLong("sp_ad_config_openAdTimeInterval", 50000L)
                            val elapsed = System.currentTimeMillis() - AdShower.lastShowTime
                            // Interval defaults to 50000 ms; if the last ad showed 30000 ms ago,
                            // 30000 < 50000, so the else branch logs the ad as not shown.
                            if (elapsed >= AdPrefs.prefs.getLong("sp_ad_config_openAdTimeInterval", 50000L)) {
                                val fullscreenKeys = listOf("reward_ad", "int_ad", "splash_start_ad", "splash_session_ad")
                                // The fullscreen ad currently on screen, if any.
                                val showingAd: AdUnit? = run {
                                    // Only pools keyed by one of the four fullscreen names count,
                                    // and only their head ad, when it reports isShowing.
                                    for ((key, pool) in AppState.preloadedAds) {
                                        for (name in fullscreenKeys) {
                                            if (key == name && pool.ads.peek()?.isShowing == true) {
                                                return@run pool.ads.peek() as? FullscreenAd
                                            }
                                        }
                                    }
                                    null
                                }
                                // The switch-app ad is skipped while another fullscreen ad is
                                // already on screen, so two never stack.
                                if (showingAd == null || !showingAd.isShowing) {
                                    AdShower.show(current, "switch_app")
                                }
                            } else {
                                logEvent(AdType.Splash, "switch_app", "not_show_same_scene")
                            }
                        }
                    }
                }
                // Incremented after the zero check, so only the first started activity sees a
                // count of zero.
                ForegroundState.startedCount++
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> {
                val started = ForegroundState.startedActivity
                if (started != null && started == activity) {
                    ForegroundState.startedActivity = null
                }
                // Pre-decrement: when the last started activity stops, the count reaches 0 and the
                // background task is queued.
                if (--ForegroundState.startedCount == 0) {
                    ForegroundState.handler.postDelayed(ForegroundState.backgroundTask, 0L)
                }
            }
        }
    }
}
