package com.appsflyer.attribution;

/**
 * Stand-in for the AppsFlyer SDK's request listener (com.appsflyer:af-android-sdk), written for
 * this app.
 */
public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
