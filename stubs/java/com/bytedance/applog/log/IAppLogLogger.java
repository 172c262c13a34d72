package com.bytedance.applog.log;

/** Stand-in for ByteDance AppLog's logger interface (RangersAppLog), written for this app. */
public interface IAppLogLogger {
    /** Logs the message with each "{}" replaced by the next argument. */
    void debug(int category, String message, Object... args);
}
