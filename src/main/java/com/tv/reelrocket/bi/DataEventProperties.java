/*
 * Lists five property keys; trackAppStart adds a "#" prefix to two of these names to build its
 * JSON keys.
 */
package com.tv.reelrocket.bi;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum DataEventProperties {
    channel,
    resume_from_background,
    open_type,
    scenes_id,
    ad_channel;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
