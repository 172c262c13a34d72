/*
 * Plain holder for one task's settings, reward and completion fields, all read-only.
 */
package com.tv.reelrocket.data.model

data class TaskConfig(
    val taskId: Int,
    val whetherDaily: Int,
    val rewardTime: Int,
    val rewardCoin: Int,        // 奖励金币
    val completeCount: Int,
    val content: String,
    val iconUrl: String,
    val triggerCondition: Int,
    val completeStatus: Int
)
