package com.pandora.ttlicense2;

/** Stand-in for the TT licence constants, written for this app. */
public final class C {
    private C() {
    }

    public static final class SDK {
        public static final String SDK_VOD_PLAY = "vod_play";
    }

    public static final class LicenseStatus {
        public static final int LICENSE_STATUS_INVALID = 0;
        public static final int LICENSE_STATUS_OK = 1;
    }
}
