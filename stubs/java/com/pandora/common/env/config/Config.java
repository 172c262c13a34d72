package com.pandora.common.env.config;

import android.content.Context;

import com.pandora.ttlicense2.LicenseManager;

/** Stand-in for the TTSDK environment config, written for this app. */
public class Config {
    public final Context applicationContext;
    public final String appId;
    public final String appName;
    public final String appChannel;
    public final String licenseUri;
    public final LicenseManager.Callback licenseCallback;
    public final VodConfig vodConfig;

    private Config(Builder builder) {
        this.applicationContext = builder.applicationContext;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.appChannel = builder.appChannel;
        this.licenseUri = builder.licenseUri;
        this.licenseCallback = builder.licenseCallback;
        this.vodConfig = builder.vodConfig;
    }

    public static class Builder {
        private Context applicationContext;
        private String appId;
        private String appName;
        private String appChannel;
        private String licenseUri;
        private LicenseManager.Callback licenseCallback;
        private VodConfig vodConfig;

        public Builder setApplicationContext(Context context) {
            this.applicationContext = context;
            return this;
        }

        public Builder setAppID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder setLicenseUri(String licenseUri) {
            this.licenseUri = licenseUri;
            return this;
        }

        public Builder setLicenseCallback(LicenseManager.Callback callback) {
            this.licenseCallback = callback;
            return this;
        }

        public Builder setVodConfig(VodConfig vodConfig) {
            this.vodConfig = vodConfig;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
