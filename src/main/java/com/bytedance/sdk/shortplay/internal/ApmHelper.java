/*
 * Groups the crash monitor's shared static state with the small types that feed it. Caught errors
 * reach the monitor through ApmErrorCallback. Every report gains the host app id and session id
 * through CustomDataProvider. A named task run on the SDK's threads hands the monitor to
 * CrashMonitor and starts it under a device id. All fields are plain statics, so each call sees
 * whatever init has stored by then.
 */
package com.bytedance.sdk.shortplay.internal;

import com.apm.insight.AttachUserData;
import com.apm.insight.MonitorCrash;

import java.util.HashMap;
import java.util.Map;

/**
 * APM (crash monitor) state of the SDK: the monitor, the host app id, and the error callback that
 * forwards caught errors to it. An error caught before the monitor exists waits in pendingError.
 */
public final class ApmHelper {
    public static String hostAppId;
    public static MonitorCrash monitorCrash;
    public static ErrorCallback errorCallback;
    public static PendingError pendingError;

    public interface ErrorCallback {
        void onError(String message, String tag, Throwable throwable);
    }

    public static final class ApmErrorCallback implements ErrorCallback {
        @Override
        public void onError(String message, String tag, Throwable throwable) {
            // The monitor is read into a local once, so the check and the call see the same
            // monitor. With no monitor, this callback reports nothing.
            MonitorCrash monitor = monitorCrash;
            if (monitor != null) {
                monitor.reportCustomErr(message, tag, throwable);
            }
        }
    }

    /** Data attached to every APM report. */
    public static final class CustomDataProvider implements AttachUserData {
        @Override
        public Map<String, String> getUserData() {
            Map<String, String> data = new HashMap<>();
            // Either value is null when read before it is set, and HashMap accepts null values.
            data.put("host_appid", hostAppId);
            data.put("session_id", ErrorReporter.sessionId);
            return data;
        }
    }

    /** Starts the crash monitor under the device id. */
    public static final class ReportPvTask extends ThreadUtils.NamedTask {
        private final String deviceId;

        public ReportPvTask(String name, String deviceId) {
            super(name);
            this.deviceId = deviceId;
        }

        @Override
        public void run() {
            // This overwrites CrashMonitor.monitor even when it already holds one, whereas
            // PostInitTask fills it only when it is empty.
            CrashMonitor.monitor = monitorCrash;
            // The flag keeps a second run from applying the device id again. start() leaves the
            // flag false when the monitor is null, so a later run can still try.
            if (!CrashMonitor.initialized) {
                CrashMonitor.start(deviceId);
            }
        }
    }

    public static final class PendingError {
        public final String message;
        public final String tag;
        public final Throwable throwable;

        public PendingError(String message, String tag, Throwable throwable) {
            this.message = message;
            this.tag = tag;
            this.throwable = throwable;
        }
    }
}
