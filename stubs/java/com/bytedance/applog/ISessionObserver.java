package com.bytedance.applog;

import org.json.JSONObject;

/** Stand-in for ByteDance AppLog's session observer (RangersAppLog), written for this app. */
public interface ISessionObserver {
    void onSessionStart(long timestamp, String sessionId);

    void onSessionTerminate(long timestamp, String sessionId, JSONObject appLog);

    void onSessionBatchEvent(long timestamp, String sessionId, JSONObject appLog);
}
