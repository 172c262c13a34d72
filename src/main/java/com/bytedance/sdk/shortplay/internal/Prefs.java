/*
 * Every call looks the preferences file up again through the SDK context. Reads and writes
 * therefore take effect only once that context exists, and get/put behave exactly like
 * getString/putString.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The SDK's own key/value store (file "pssdk_sp"); null or the default until the SDK has a context.
 */
public final class Prefs {

    @Nullable
    public static SharedPreferences getPreferences() {
        Context context = ShortPlaySdk.getContext();
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        return context != null ? context.getSharedPreferences("pssdk_sp", Context.MODE_PRIVATE) : null;
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = getPreferences();
        // As with any SharedPreferences, a key that holds a non-String value makes getString throw
        // ClassCastException.
        return sp != null ? sp.getString(key, defValue) : defValue;
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            // apply() updates the in-memory copy at once and writes the file in the background, so
            // a read straight afterwards already sees the new value.
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getLong(String key) {
        SharedPreferences sp = getPreferences();
        // A missing key and a missing context both read as 0, so callers cannot tell them apart
        // from a stored 0.
        return sp != null ? sp.getLong(key, 0L) : 0L;
    }
}
