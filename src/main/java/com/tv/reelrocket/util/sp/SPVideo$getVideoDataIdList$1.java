package com.tv.reelrocket.util.sp;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token capturing List of Long for deserializing a stored id list.
 */
public final class SPVideo$getVideoDataIdList$1 extends TypeToken<List<? extends Long>> {
}
