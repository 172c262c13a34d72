/*
 * init calls DeviceInfo.getGaid and ignores its return value, so that work runs on the thread that
 * calls init.
 */
package com.bytedance.sdk.shortplay.internal.extra;

import android.content.Context;

import com.bytedance.sdk.shortplay.internal.DeviceInfo;

/**
 * Fetches, on the init thread, the device facts that may not be read on the main thread (the
 * advertising id) so that later event reports find them cached.
 */
public final class ExtraInitializer {

    public static void init(Context context) {
        DeviceInfo.getGaid();
    }
}
