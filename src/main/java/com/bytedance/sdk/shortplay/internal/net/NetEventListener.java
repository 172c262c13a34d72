/*
 * An OkHttp EventListener that records elapsedRealtime at callStart and logs the request's encoded
 * path with the millisecond difference at callEnd or callFailed.
 */
package com.bytedance.sdk.shortplay.internal.net;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bytedance.sdk.shortplay.internal.Logger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/** Logs how long each SDK call took, or why it failed. */
public final class NetEventListener extends EventListener {
    /**
     * Holds the start of the most recent call seen by this instance, so each call needs its own
     * listener for its cost to be right.
     */
    private long start;

    @Override
    public void callStart(@NonNull Call call) {
        // elapsedRealtime is monotonic and ignores wall-clock changes, so a start at 1000 and an
        // end at 1350 log cost=350.
        start = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(@NonNull Call call) {
        Logger2.log("net ", call.request().url().encodedPath(), " cost=", SystemClock.elapsedRealtime() - start);
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        Logger2.log("net fail ", call.request().url().encodedPath(), " cost=", SystemClock.elapsedRealtime() - start, ioe);
    }
}
