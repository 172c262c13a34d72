package com.tv.reelrocket.bi;

import androidx.annotation.Keep;

import enums.EnumEntries;

import almebex.EnumUtils;

/**
 * Names become "#"-prefixed keys in the u_start payload.
 */
@Keep
public enum DataEventProperties {
    channel,
    resume_from_background,
    open_type,
    scenes_id,
    ad_channel;

    private static final EnumEntries ENTRIES = EnumUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
