package com.tv.reelrocket.util;

import com.google.gson.reflect.TypeToken;
import com.tv.reelrocket.data.model.AbTestConfig;

import java.util.List;

/**
 * Gson type token capturing List of AbTestConfig, so JSON arrays deserialize into typed lists.
 */
public final class DynamicConfigUtil$parseAbTestConfig$abTestList$1 extends TypeToken<List<? extends AbTestConfig>> {
}
