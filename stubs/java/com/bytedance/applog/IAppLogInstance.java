package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for ByteDance AppLog's instance interface, written for this app. */
public interface IAppLogInstance {
    void init(Context context, InitConfig config);

    void addDataObserver(IDataObserver observer);

    String getDid();

    void onEventV3(String event, JSONObject params);
}
