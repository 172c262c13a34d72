/*
 * Task id and points, with click id defaulting empty and the received flag false.
 */
package com.tv.reelrocket.incent.model

data class ReceiveTaskBean(
    var taskId: Int,
    var point: Int,
    val clickId: String = "",
    // 是否已领取
    val receive: Boolean = false
)
