package com.tv.reelrocket.data.model

/**
 * One configuration of the remote config (a channel's, or an A/B group's): episode unlock, ad
 * intervals and ad unit ids. Any part may be missing.
 */
data class DynamicConfig(
    val epConfig: EpConfig? = null,
    val adConfig: AdConfig? = null,
    val adIdConfig: AdIdConfig? = null,
)
