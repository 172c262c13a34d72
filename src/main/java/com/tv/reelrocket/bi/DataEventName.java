/*
 * Lists seventeen event names as enum constants; u_start's name() is the event that
 * DataActivityLifecycleCallbacks tracks on each activity start.
 */
package com.tv.reelrocket.bi;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum DataEventName {
    ad_imp,
    ad_request,
    ad_click,
    ad_impression,
    ad_inventory,
    show_fail,
    load_fail,
    pass_checkpoint,
    cash,
    feedback,
    app_click,
    app_click_name,
    fragment,
    app_page,
    offer,
    af_conversation,
    u_start;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
