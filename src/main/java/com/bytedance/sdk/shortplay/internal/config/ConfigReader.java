/*
 * Copies every non-null entry of the private "pssdk_config" preferences into one process-wide
 * concurrent map, then answers typed lookups from that map without reading the file again. Until
 * read runs, every lookup returns the default.
 */
package com.bytedance.sdk.shortplay.internal.config;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's tunables (file "pssdk_config"), read once after init. A missing key gives the
 * caller's default.
 */
public final class ConfigReader {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static void read(Context context) {
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("pssdk_config", Context.MODE_PRIVATE)
                .getAll().entrySet()) {
            // ConcurrentHashMap rejects null values, so null entries are skipped. read only adds
            // or overwrites, so a key later removed from the file stays in the map.
            if (entry.getValue() != null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static int getInt(String key, int defValue) {
        Object value = values.get(key);
        // A stored Long or Float is narrowed by intValue (3.9f gives 3). A String such as "5" is
        // not a Number and gives defValue.
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }
}
