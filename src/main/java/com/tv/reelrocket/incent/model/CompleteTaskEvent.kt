/*
 * Holds a completed task step's points and step position; reward distribution defaults off.
 */
package com.tv.reelrocket.incent.model

data class CompleteTaskEvent(
    var id: Int = 0,
    var points: Int = 0,
    var offerName: String = "",
    var stepIndex: Int = 0,
    var allStepCount: Int = 0,
    /**
     * 是否需要发放奖励，默认false。
     */
    val distributeRewards: Boolean = false
)
