/*
 * Wraps a single integer point value in an immutable data class.
 */
package com.tv.reelrocket.data.model

data class PointBean(val point: Int)
