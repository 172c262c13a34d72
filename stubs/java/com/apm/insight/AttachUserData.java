package com.apm.insight;

import java.util.Map;

/** Stand-in for APMInsight's custom-data callback, written for this app. */
public interface AttachUserData {
    /** Extra key/values attached to every report. */
    Map<String, String> getUserData();
}
