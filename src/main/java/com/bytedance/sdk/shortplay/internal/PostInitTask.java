/*
 * Makes sure CrashMonitor has a monitor, and starts it right away if a device id is already known.
 * Otherwise it leaves the start for a later caller.
 */
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.text.TextUtils;

/**
 * Runs after a successful init: hands the APM monitor to CrashMonitor and starts it once the
 * device id is known (AppLog may bring the id later, see DeviceInfo.setDeviceId2).
 */
public final class PostInitTask {

    public static void run(Context context) {
        // An existing monitor is kept, and only an empty slot is filled from ApmHelper.
        if (CrashMonitor.monitor == null) {
            CrashMonitor.monitor = ApmHelper.monitorCrash;
        }
        String did = DeviceInfo.getDeviceId();
        // A null or empty device id skips the start, and the flag stops a second start.
        if (!CrashMonitor.initialized && !TextUtils.isEmpty(did)) {
            CrashMonitor.start(did);
        }
    }
}
