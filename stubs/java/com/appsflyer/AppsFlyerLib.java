package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), written for this app. The served
 * SDK does not load on the JVM (it needs the Xiaomi GetApps referrer classes, which no registry
 * serves). Nothing is sent anywhere: events are recorded in memory and written to the log. With no
 * attribution service, start() reports the install as organic to the conversion listener.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Every event logged, oldest first: name and values. */
    public final List<Map.Entry<String, Map<String, Object>>> loggedEvents =
            Collections.synchronizedList(new ArrayList<>());

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        Log.i(TAG, "init devKey=" + devKey);
        return this;
    }

    public void start(Context context) {
        if (devKey == null) {
            Log.w(TAG, "start before init");
            return;
        }
        if (started) {
            return;
        }
        started = true;
        SharedPreferences sp = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        boolean firstLaunch = sp.getInt("launchCounter", 0) == 0;
        sp.edit().putInt("launchCounter", sp.getInt("launchCounter", 0) + 1).apply();
        Log.i(TAG, "start, first launch " + firstLaunch);
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            final Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", firstLaunch);
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(data));
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        Map<String, Object> values = eventValues == null ? new LinkedHashMap<>() : new LinkedHashMap<>(eventValues);
        loggedEvents.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, values));
        Log.i(TAG, "logEvent " + eventName + " " + values);
        // Here onSuccess runs at once and onError never runs, since nothing is sent; the real SDK
        // answers only once its server has, and can report an error.
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
