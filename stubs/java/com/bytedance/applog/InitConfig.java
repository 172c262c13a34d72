/*
 * Holds the app id, channel and flags as plain public fields that the setters fill.
 */
package com.bytedance.applog;

/** Stand-in for ByteDance AppLog's InitConfig, written for this app. */
public class InitConfig {
    public final String appId;
    public final String channel;
    public int uriConfig;
    public boolean macEnable;
    public boolean imeiEnable;
    public boolean autoStart;
    public boolean autoTrackEnabled;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setMacEnable(boolean enable) {
        this.macEnable = enable;
    }

    public void setImeiEnable(boolean enable) {
        this.imeiEnable = enable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        this.autoTrackEnabled = enabled;
    }
}
