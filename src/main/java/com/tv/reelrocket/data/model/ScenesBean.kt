/*
 * Pairs a rewardTimes count with a point value, both immutable Ints.
 */
package com.tv.reelrocket.data.model

data class ScenesBean(val rewardTimes: Int, val point: Int)
