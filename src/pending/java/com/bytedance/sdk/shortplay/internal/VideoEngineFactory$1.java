package com.bytedance.sdk.shortplay.internal;

import com.pandora.ttlicense2.LicenseManager;

/**
 * License callbacks only log. Nothing here retries or changes state, and the retry flag is just
 * written to the log.
 */
final class VideoEngineFactory$1 implements LicenseManager.Callback {

    @Override
    public void onLicenseLoadError(String id, Exception e, boolean retry) {
        Logger2.logError("license load error, " + id + ", " + retry, e);
    }

    @Override
    public void onLicenseLoadRetry(String id) {
        Logger2.log("license load retry, ", id);
    }

    @Override
    public void onLicenseLoadSuccess(String id, String license) {
        Logger2.log("license load success, id is ", license);
    }

    @Override
    public void onLicenseUpdateError(String id, Exception e, boolean retry) {
        Logger2.logError("license update error, " + id + ", " + retry, e);
    }

    @Override
    public void onLicenseUpdateRetry(String id) {
        Logger2.log("license update retry, ", id);
    }

    @Override
    public void onLicenseUpdateSuccess(String id, String license) {
        Logger2.log("license update success, ", id, ", ", license);
    }
}
