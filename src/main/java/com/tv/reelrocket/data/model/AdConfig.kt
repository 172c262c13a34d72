/*
 * Holds ad timing settings as plain values: an interval for each ad trigger, a free count for four
 * triggers, an auto-unlock flag and a splash wait time.
 */
package com.tv.reelrocket.data.model

data class AdConfig(
    val openAdTimeInterval: Int,
    val interstitialTimeInterval: Int,
    val epDetailBackInterstitialTimeInterval: Int,
    val epPlayCompleteInterstitialTimeInterval: Int,
    val changeTabInterstitialTimeInterval: Int,
    val popCloseInterstitialTimeInterval: Int,
    val epDetailBackInterstitialFreeCount: Int,
    val epPlayCompleteInterstitialFreeCount: Int,
    val changeTabInterstitialFreeCount: Int,
    val popCloseInterstitialFreeCount: Int,
    val autoAdUnlockEp: Boolean,
    val splashWaitAdTime: Int,
)
