/*
 * Holds one A/B test definition: its targeting fields and optional dynamic configs for five
 * groups, A through E.
 */
package com.tv.reelrocket.data.model

data class AbTestConfig(
    val `open`: Boolean,
    val name: String,
    val traffic: Int,
    val country: String,
    val mediaSource: String,
    val groupCount: Int,
    val groupAConfig: DynamicConfig? = null,
    val groupBConfig: DynamicConfig? = null,
    val groupCConfig: DynamicConfig? = null,
    val groupDConfig: DynamicConfig? = null,
    val groupEConfig: DynamicConfig? = null,
)
