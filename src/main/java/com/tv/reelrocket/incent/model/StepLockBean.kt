package com.tv.reelrocket.incent.model

import androidx.annotation.Keep

/**
 * Every field has a default, so an instance can be built with no arguments; stepType starts at 1,
 * other numbers at 0.
 */
@Keep
data class StepLockBean(
    // 步骤ID
    var stepId: Int = 0,
    // 任务ID
    val taskId: Int = 0,
    // 排序字段
    val sortIndex: Int = 0,
    // 完成后获得的积分
    var points: Int = 0,
    // 任务步骤类型
    val stepType: Int = 1,
    // 步骤状态
    var stepStatus: Int = 0,
    // gp任务是否归因成功
    val needPostback: Boolean = false,
    // 步骤跳转链接
    val trackLink: String = "",
    // 步骤名称
    var stepName: String = "",
    // 步骤简介
    var stepDesc: String = "",
    // 最后一个步骤
    var isLast: Boolean = false,
    // 上一个步骤是否完成
    var previousIsCompleted: Boolean = false,
)
