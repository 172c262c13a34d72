/*
 * Keeps one instance per appId and records in memory; later sharedInstance calls with that appId
 * get the first instance, with its first context and serverUrl.
 */
package cn.dataeye.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.dataeye.android.utils.DataEyeLog;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the DataEye analytics SDK (cn.dataeye.android), written for this app; the SDK is
 * not published on any registry. Nothing is sent anywhere: events (with the super properties
 * merged in) and user properties are recorded in memory and, with track logging on, written to
 * the log. Auto-tracking records install, start, end and crash events from the application's own
 * lifecycle.
 */
public class DataEyeAnalyticsSDK {
    private static final String TAG = "DataEye";
    private static final Map<String, DataEyeAnalyticsSDK> INSTANCES = new HashMap<>();
    private static volatile boolean trackLog;
    private static String[] ntpServers;

    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    /** Every event tracked, oldest first: name and properties. */
    public final List<Map.Entry<String, JSONObject>> trackedEvents = Collections.synchronizedList(new ArrayList<>());
    /** The user properties set so far. */
    public final JSONObject userProperties = new JSONObject();

    private final Context context;
    private final String appId;
    private final String serverUrl;
    private JSONObject superProperties = new JSONObject();
    private boolean autoTrackOn;

    private DataEyeAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /** Records the NTP servers; no time is fetched, device time is used. */
    public static void calibrateTimeWithNtp(String... servers) {
        ntpServers = servers;
        Log.i(TAG, "NTP calibration not done here, device time is used");
    }

    public static synchronized DataEyeAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        DataEyeAnalyticsSDK instance = INSTANCES.get(appId);
        if (instance == null) {
            instance = new DataEyeAnalyticsSDK(context, appId, serverUrl);
            INSTANCES.put(appId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        superProperties = merge(superProperties, properties);
    }

    public synchronized void enableAutoTrack(List<AutoTrackEventType> types) {
        // Only the first call takes effect in this stub; later calls, even with other types, are
        // ignored.
        if (autoTrackOn) {
            return;
        }
        autoTrackOn = true;
        if (types.contains(AutoTrackEventType.APP_INSTALL)) {
            // app_install is tracked once per install: the flag sits in a private preferences file
            // named after the appId, so clearing app data brings it back.
            SharedPreferences sp = context.getSharedPreferences("dataeye_" + appId, Context.MODE_PRIVATE);
            if (!sp.getBoolean("installed", false)) {
                sp.edit().putBoolean("installed", true).apply();
                track("app_install", null);
            }
        }
        if ((types.contains(AutoTrackEventType.APP_START) || types.contains(AutoTrackEventType.APP_END))
                && context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ForegroundTracker(types));
        }
        if (types.contains(AutoTrackEventType.APP_CRASH)) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                JSONObject properties = new JSONObject();
                try {
                    properties.put("#app_crashed_reason", Log.getStackTraceString(error));
                } catch (JSONException ignored) {
                }
                track("app_crash", properties);
                // The previous handler still runs afterwards, so the crash goes on as before once
                // app_crash is recorded.
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject all = merge(merge(new JSONObject(), superProperties), properties);
        trackedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, all));
        if (trackLog) {
            DataEyeLog.i(TAG, "track " + eventName + " " + all + " (app " + appId + ", not sent to " + serverUrl + ")");
        }
    }

    public synchronized void user_set(JSONObject properties) {
        merge(userProperties, properties);
        if (trackLog) {
            DataEyeLog.i(TAG, "user_set " + properties + " (app " + appId + ", not sent to " + serverUrl + ")");
        }
    }

    private static JSONObject merge(JSONObject into, JSONObject from) {
        if (from != null) {
            Iterator<String> keys = from.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    into.put(key, from.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
        return into;
    }

    /** Counts started activities: the first start is the app's start, the last stop its end. */
    private final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        private final List<AutoTrackEventType> types;
        private int started;
        private long startTime;

        ForegroundTracker(List<AutoTrackEventType> types) {
            this.types = types;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                startTime = System.currentTimeMillis();
                if (types.contains(AutoTrackEventType.APP_START)) {
                    track("app_start", null);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The started > 0 check keeps a stop with no counted start from making the count
            // negative.
            if (started > 0 && --started == 0 && types.contains(AutoTrackEventType.APP_END)) {
                JSONObject properties = new JSONObject();
                try {
                    properties.put("#duration", (System.currentTimeMillis() - startTime) / 1000.0);
                } catch (JSONException ignored) {
                }
                track("app_end", properties);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
