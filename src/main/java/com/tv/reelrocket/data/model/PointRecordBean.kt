/*
 * One point change with its type, amount, time text, description and before/after balances.
 */
package com.tv.reelrocket.data.model

data class PointRecordBean(
    val changeType: Int,
    val changeValue: Int,
    val createTime: String,
    val description: String,
    val beforeChange: Int,
    val afterChange: Int,
)
