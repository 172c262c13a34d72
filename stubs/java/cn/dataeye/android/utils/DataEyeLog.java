package cn.dataeye.android.utils;

import android.util.Log;

/** Stand-in for the DataEye analytics SDK's logger (cn.dataeye.android), written for this app. */
public class DataEyeLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void i(String tag, Throwable throwable) {
        Log.i(tag, String.valueOf(throwable), throwable);
    }
}
