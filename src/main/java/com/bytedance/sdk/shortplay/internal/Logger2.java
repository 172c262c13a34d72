/*
 * Splits a varargs call into a message and a cause. A Throwable in last place becomes the log's
 * cause and is left out of the text, while Throwables anywhere else are appended as text. For
 * example, log("cipher fail", e) writes "cipher fail" along with e's stack trace.
 */
package com.bytedance.sdk.shortplay.internal;

import android.util.Log;

import com.bytedance.sdk.shortplay.api.PSSDK;

/**
 * The SDK's log. Parts are joined into one line; a trailing Throwable is logged as the cause.
 * log() writes only when the SDK config asks for debug; logError() always writes.
 */
public final class Logger2 {
    public static final String TAG = "PSSDK";

    public static void log(Object... parts) {
        PSSDK.Config config = ShortPlaySdk.getConfig();
        // Nothing is written before the SDK has a config.
        if (config != null && config.debug) {
            Log.d(TAG, join(parts), cause(parts));
        }
    }

    public static void logError(Object... parts) {
        Log.e(TAG, join(parts), cause(parts));
    }

    private static Throwable cause(Object[] parts) {
        return parts.length > 0 && parts[parts.length - 1] instanceof Throwable
                ? (Throwable) parts[parts.length - 1] : null;
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        int end = cause(parts) != null ? parts.length - 1 : parts.length;
        for (int i = 0; i < end; i++) {
            // StringBuilder.append(Object) writes "null" for a null part, so null parts never
            // throw.
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
