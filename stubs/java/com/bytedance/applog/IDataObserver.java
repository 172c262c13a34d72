package com.bytedance.applog;

/** Stand-in for ByteDance AppLog's data observer, written for this app. */
public interface IDataObserver {
    /** Called once the device id (did), install id (iid) and ssid are known. */
    void onIdLoaded(String did, String iid, String ssid);
}
