/*
 * Sets up the analytics SDK and keeps the application and SDK instance in static fields for the
 * two getters. initBi syncs time against an NTP host, creates the shared instance for appId and
 * url, and sets log output from debug. It then registers channel as a super property sent with
 * every event and turns on automatic install, start, end and crash tracking. Both getters return
 * null until initBi has run.
 */
package com.tv.reelrocket.bi;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.Keep;

import cn.dataeye.android.DataEyeAnalyticsSDK;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class DataController {
    private static Application sApplication = null;
    private static DataEyeAnalyticsSDK sInstance = null;

    @SuppressLint({"MissingPermission"})
    public static void initBi(Application application, String appId, Boolean debug, String apiChannel, String url, InitStateListener initStateListener) {
        sApplication = application;
        DataEyeAnalyticsSDK.calibrateTimeWithNtp("time.windows.com");
        sInstance = DataEyeAnalyticsSDK.sharedInstance(application, appId, url);
        DataEyeAnalyticsSDK.enableTrackLog(debug);
        JSONObject su = new JSONObject();
        try {
            su.put("channel", apiChannel);
        } catch (JSONException e) {
            if (initStateListener != null) {
                initStateListener.onError(e.getLocalizedMessage());
            }
            e.printStackTrace();
        }
        sInstance.setSuperProperties(su);
        ArrayList<DataEyeAnalyticsSDK.AutoTrackEventType> list = new ArrayList<>();
        list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_START);
        list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_END);
        list.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        sInstance.enableAutoTrack(list);
        // Reached whenever no exception escapes the steps above.
        if (initStateListener != null) {
            initStateListener.onSuccess();
        }
    }

    public static DataEyeAnalyticsSDK getBiInstance() {
        return sInstance;
    }

    public static Application getApplicationContext() {
        return sApplication;
    }

    @Keep
    public interface InitStateListener {
        void onError(String str);

        void onSuccess();
    }
}
