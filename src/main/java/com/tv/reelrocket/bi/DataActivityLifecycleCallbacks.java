/*
 * Sends an app-start event to the DataEye analytics SDK each time an activity starts, and does
 * nothing on every other lifecycle callback. On start it first checks whether this is the main
 * process by comparing the configured name with the name found for the current pid. If the
 * configured name is empty, the context is null, or no name is found, it counts as the main
 * process. It then tracks u_start with an open type taken from the activity's simple class name
 * and a flag that says whether a start was already reported. That flag lives in this instance, so
 * it spans every activity this callback object watches.
 */
package com.tv.reelrocket.bi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dataeye.android.DataEyeAnalyticsSDK;
import cn.dataeye.android.utils.DataEyeLog;

import java.util.List;

import org.json.JSONObject;

@Keep
public class DataActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "BiActivityLifecycleCallbacks";
    private final String mMainProcessName;
    private final DataEyeAnalyticsSDK mThinkingDataInstance;
    /**
     * Starts false, so only the first start tracked in the main process reports false; every later
     * one reports true.
     */
    private boolean resumeFromBackground = false;

    public DataActivityLifecycleCallbacks(DataEyeAnalyticsSDK instance, String mainProcess) {
        this.mThinkingDataInstance = instance;
        this.mMainProcessName = mainProcess;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        trackAppStart(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    private String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            // The string "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
            if (mActivityManager == null) {
                return null;
            }
            // The list can be null, and then no name is found.
            List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : list) {
                    if (processInfo != null && processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isMainProcess(Context context) {
        if (TextUtils.isEmpty(this.mMainProcessName)) {
            return true;
        }
        if (context == null) {
            return true;
        }
        // Looks up the name through the application context, not the activity.
        String processName = getCurrentProcessName(context.getApplicationContext());
        if (!TextUtils.isEmpty(processName)) {
            return this.mMainProcessName.equals(processName);
        }
        // An unknown process name counts as main, so events are still sent when the lookup fails.
        return true;
    }

    private void trackAppStart(Activity activity) {
        if (isMainProcess(activity)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Keys take a "#" prefix, e.g. "#resume_from_background"; a first start sends
                // false and later starts send true.
                jsonObject.put("#" + DataEventProperties.resume_from_background.name(), this.resumeFromBackground);
                String name = activity.getClass().getSimpleName();
                // Example: "BaseAdContainer" gives dialogout, "OnePixelActivity" or
                // "ExOnePixelActivity" gives keepalive, and any other name gives start.
                if (name.equals("BaseAdContainer")) {
                    jsonObject.put("#" + DataEventProperties.open_type.name(), "dialogout");
                } else if (!name.equals("ExOnePixelActivity") && !name.equals("OnePixelActivity")) {
                    jsonObject.put("#" + DataEventProperties.open_type.name(), "start");
                } else {
                    jsonObject.put("#" + DataEventProperties.open_type.name(), "keepalive");
                }
                this.mThinkingDataInstance.track(DataEventName.u_start.name(), jsonObject);
            } catch (Exception e) {
                DataEyeLog.i(TAG, e);
            }
            // Set outside the try, so the flag still flips when building or tracking the event
            // threw.
            this.resumeFromBackground = true;
        }
    }
}
