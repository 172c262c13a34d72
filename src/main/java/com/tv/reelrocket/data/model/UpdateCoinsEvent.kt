/*
 * Immutable wrapper for a coin count; equality compares only that count.
 */
package com.tv.reelrocket.data.model

data class UpdateCoinsEvent(
    val coins: Int
)
