/*
 * Lists eight event names as enum constants; getEntries returns one list of them, in declaration
 * order, built once at class load.
 */
package com.tv.reelrocket.ad.bi;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum BiEventName {
    ad_imp,
    ad_request,
    ad_click,
    ad_impression,
    ad_inventory,
    show_fail,
    load_fail,
    scene_reach;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
