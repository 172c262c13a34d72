/*
 * Holds ad unit ID lists per ad format for two ad sources, each entry tagged with a priority, plus
 * a percentage for each source and a version label. The companion object supplies a ready-made
 * fallback instance.
 */
package com.tv.reelrocket.data.model

data class AdIdConfig(
    val maxRewardIdList : List<AdIdPriorityConfig>?,
    val maxInterstitialIdList : List<AdIdPriorityConfig>?,
    val maxOpenIdList : List<AdIdPriorityConfig>?,
    val maxOpenSessionIdList : List<AdIdPriorityConfig>?,
    var maxNativeIdList: List<AdIdPriorityConfig>?,
    val admobRewardIdList: List<AdIdPriorityConfig>,
    val admobInterstitialIdList: List<AdIdPriorityConfig>,
    val admobOpenIdList: List<AdIdPriorityConfig>,
    val admobOpenSessionIdList: List<AdIdPriorityConfig>,
    val admobNativeIdList: List<AdIdPriorityConfig>,
    val maxAdPercent: Int,
    val admobAdPercent: Int,
    val version: String,
){
    companion object{
        /**
         * In this fallback only the first source has IDs, one per format with priorities 3, 3, 2,
         * 1 and 1, and its percentage is 100 against 0, giving the whole split to the first
         * source.
         */
        val default: AdIdConfig = AdIdConfig(
            maxRewardIdList = listOf(AdIdPriorityConfig(3,"ec39078e09a35955")),
            maxInterstitialIdList = listOf(AdIdPriorityConfig(3,"c5b5ed9b4413767b")),
            maxOpenIdList = listOf(AdIdPriorityConfig(2,"c21c9c94669b0f40")),
            maxOpenSessionIdList = listOf(AdIdPriorityConfig(1,"710fd29c890bcf59")),
            maxNativeIdList = listOf(AdIdPriorityConfig(1,"43a9105b6bc8ad7f")),
            admobRewardIdList = emptyList(),
            admobInterstitialIdList = emptyList(),
            admobOpenIdList = emptyList(),
            admobOpenSessionIdList = emptyList(),
            admobNativeIdList = emptyList(),
            maxAdPercent = 100,
            admobAdPercent = 0,
            version = "default"
        )
    }
}
