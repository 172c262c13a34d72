/*
 * Data holders for a task step's start state and click timing.
 */
package com.tv.reelrocket.incent.model

data class StepStateBean(
    // 当前任务步骤是否已开始
    val start: Boolean = false,
    // 下一次可点击时间
    val nextClickTime: String = "",
    // 下一个任务步骤可点击时间戳
    val nextTime: Long = 0L,
)
