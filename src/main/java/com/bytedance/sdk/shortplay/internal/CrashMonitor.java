/*
 * Holds the shared monitor and a started flag. PostInitTask and ApmHelper.ReportPvTask set the
 * monitor and call start() only while the flag is false.
 */
package com.bytedance.sdk.shortplay.internal;

import com.apm.insight.MonitorCrash;

/**
 * The APM crash monitor once it runs under a device id. start() tells the monitor the id; it is
 * started once.
 */
public final class CrashMonitor {
    public static volatile MonitorCrash monitor;
    public static volatile boolean initialized;

    public static void start(String did) {
        MonitorCrash current = monitor;
        // With no monitor nothing is recorded and initialized stays false, so a later call can
        // still start it.
        if (current == null) {
            return;
        }
        current.config().setDeviceId(did);
        current.addTags("did", did);
        initialized = true;
    }
}
