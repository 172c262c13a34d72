package com.bytedance.applog.log;

import android.util.Log;

/**
 * Stand-in for ByteDance AppLog's logger (RangersAppLog), written for this app: it writes to the
 * Android log under the tag "AppLog".
 */
public class LoggerImpl implements IAppLogLogger {
    private static final String TAG = "AppLog";
    private static final LoggerImpl GLOBAL = new LoggerImpl();

    public static LoggerImpl global() {
        return GLOBAL;
    }

    @Override
    public void debug(int category, String message, Object... args) {
        Log.d(TAG, "[" + category + "] " + format(message, args));
    }

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /**
     * Fills "{}" in order; extra arguments are dropped and surplus placeholders stay, e.g.
     * ("a{}b{}", 1) gives "a1b{}".
     */
    private static String format(String message, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            out.append(message, from, at).append(arg);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }
}
