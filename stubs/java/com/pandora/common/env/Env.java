package com.pandora.common.env;

import android.content.Context;

import com.pandora.common.env.config.Config;
import com.pandora.ttlicense2.LicenseManager;

import java.io.File;

/**
 * Stand-in for the TTSDK environment (com.pandora.common.env.Env), written for this app: keeps the
 * config, makes the player cache directory and hands the licence to LicenseManager.
 */
public final class Env {
    private static volatile Config config;

    private Env() {
    }

    public static void init(Config newConfig) {
        config = newConfig;
        if (newConfig.vodConfig != null && newConfig.vodConfig.cacheDirPath != null) {
            new File(newConfig.vodConfig.cacheDirPath).mkdirs();
        }
        LicenseManager.getInstance().addLicense(newConfig.licenseUri, newConfig.licenseCallback);
    }

    public static Config getConfig() {
        return config;
    }

    public static Context getApplicationContext() {
        Config current = config;
        return current != null ? current.applicationContext : null;
    }
}
