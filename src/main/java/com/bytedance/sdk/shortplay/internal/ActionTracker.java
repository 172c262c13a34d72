/*
 * Keeps one process-wide action id and its start time in static volatile fields, and newAction()
 * replaces both.
 */
package com.bytedance.sdk.shortplay.internal;

import android.os.SystemClock;

import java.util.UUID;

/**
 * The current user action on the detail page (an episode being selected), so that the play and
 * render-start events of one action share an id and its wait time.
 */
public final class ActionTracker {
    /**
     * Holds the empty string until the first newAction() call.
     */
    private static volatile String actionId = "";
    /**
     * Measured in elapsedRealtime milliseconds, which keep counting through deep sleep. A wait is
     * a later elapsedRealtime reading minus this value.
     */
    private static volatile long startTime;

    public static void newAction() {
        actionId = UUID.randomUUID().toString();
        startTime = SystemClock.elapsedRealtime();
    }

    public static String currentActionId() {
        return actionId;
    }

    public static long actionStartTime() {
        return startTime;
    }
}
