package com.bytedance.sdk.component.pglcrypt;

import android.util.Pair;

import org.json.JSONObject;

/**
 * Stand-in for Pangle's pglcrypt (the "x-pgli18n: 4" body cipher), written for this app. The
 * cipher is keyed by Pangle's own key material, which this app does not have, so nothing can be
 * sealed or opened with it: both calls answer with a non-zero code and no value. Callers then use
 * the short-play SDK's own salt cipher (internal/CipherUtil).
 */
public final class MVCryptUtils {
    /** Code returned when no key material is loaded. */
    public static final int NO_KEY = -1;

    private MVCryptUtils() {
    }

    /** Loads the key material; there is none here. */
    public static void a() {
    }

    /** Seals a request body: (code, sealed JSON). */
    public static Pair<Integer, JSONObject> a(JSONObject body) {
        return new Pair<>(NO_KEY, null);
    }

    /** Opens a sealed response message: (code, plain text). */
    public static Pair<Integer, String> a(String message) {
        return new Pair<>(NO_KEY, null);
    }
}
