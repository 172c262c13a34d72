package com.apm.insight;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for APMInsight's MonitorCrash, written for this app. There is no APM server here: the
 * monitor keeps its tags and config and writes the errors reported to it to the log, with the tags
 * and the custom data attached.
 */
public class MonitorCrash {

    public static class Config {
        public String deviceId;
        public String channel;

        public Config setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }

    private final String appId;
    private final String versionName;
    private final String[] packages;
    private final Config config = new Config();
    private final Map<String, String> tags = new LinkedHashMap<>();
    private AttachUserData customData;
    private String reportUrl;

    private MonitorCrash(String appId, String versionName, String[] packages) {
        this.appId = appId;
        this.versionName = versionName;
        this.packages = packages;
    }

    public static MonitorCrash initSDK(Context context, String appId, long versionCode, String versionName,
                                       String[] packages) {
        // The context and versionCode are ignored and no crash handler is installed, unlike
        // APMInsight, whose initSDK starts catching the app's crashes.
        return new MonitorCrash(appId, versionName, packages);
    }

    public Config config() {
        return config;
    }

    public void setCustomDataCallback(AttachUserData callback) {
        this.customData = callback;
    }

    public void setReportUrl(String url) {
        this.reportUrl = url;
    }

    public synchronized void addTags(String key, String value) {
        tags.put(key, value);
    }

    /** Records an error the host caught itself. */
    public synchronized void reportCustomErr(String message, String type, Throwable throwable) {
        Map<String, String> data = customData != null ? customData.getUserData() : null;
        Log.e("MonitorCrash", appId + "/" + versionName + " " + type + ": " + message + " tags=" + tags
                + " data=" + data + " did=" + config.deviceId + " packages=" + Arrays.toString(packages), throwable);
    }
}
