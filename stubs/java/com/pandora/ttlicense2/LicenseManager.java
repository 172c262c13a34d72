package com.pandora.ttlicense2;

import android.content.Context;

import com.pandora.common.env.Env;
import com.pandora.ttlicense2.utils.IOUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stand-in for the TT licence manager (com.pandora.ttlicense2), written for this app. A licence is
 * valid only when its vendor signature verifies, and this stand-in holds no vendor key to verify
 * one with: every licence it is given is read and then refused through the callback's
 * onLicenseLoadError, and {@link #checkSDKAuth} reports every SDK as
 * {@link C.LicenseStatus#LICENSE_STATUS_INVALID}.
 */
public class LicenseManager {

    public interface Callback {
        void onLicenseLoadSuccess(String licenseUri, String licenseId);

        void onLicenseLoadError(String licenseUri, Exception e, boolean retryAble);

        void onLicenseLoadRetry(String licenseUri);

        void onLicenseUpdateSuccess(String licenseUri, String licenseId);

        void onLicenseUpdateError(String licenseUri, Exception e, boolean retryAble);

        void onLicenseUpdateRetry(String licenseUri);
    }

    private static final LicenseManager instance = new LicenseManager();

    public static LicenseManager getInstance() {
        return instance;
    }

    /** Reads the licence at {@code uri} ("assets:///name" or a file path) and reports the outcome. */
    public void addLicense(String uri, Callback callback) {
        Exception failure;
        try {
            InputStream in = open(uri);
            IOUtils.inputStream2String(in);
            failure = new SecurityException("licence signature cannot be verified");
        } catch (Exception e) {
            failure = e;
        }
        if (callback != null) {
            callback.onLicenseLoadError(uri, failure, false);
        }
    }

    public int checkSDKAuth(String sdk) {
        return C.LicenseStatus.LICENSE_STATUS_INVALID;
    }

    private static InputStream open(String uri) throws Exception {
        if (uri == null) {
            throw new FileNotFoundException("no licence uri");
        }
        Context context = Env.getApplicationContext();
        if (uri.startsWith("assets:///")) {
            if (context == null) {
                throw new IllegalStateException("Env is not initialized");
            }
            return context.getAssets().open(uri.substring("assets:///".length()));
        }
        return new java.io.FileInputStream(uri);
    }
}
