/*
 * Lists thirteen property keys as enum constants, kept from shrinking by @Keep; getEntries returns
 * one list of them, in declaration order, built once at class load.
 */
package com.tv.reelrocket.ad.bi;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum BiEventProperties {
    placementId,
    error_code,
    error_info,
    NetworkFirmId,
    NetworkPlacementId,
    Revenue,
    Currency,
    coin,
    Ecpm,
    ad_type,
    scenes_id,
    ad_channel,
    result;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
