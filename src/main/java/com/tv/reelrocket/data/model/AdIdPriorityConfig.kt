/*
 * Pairs one ad unit ID string with an integer priority value.
 */
package com.tv.reelrocket.data.model

data class AdIdPriorityConfig(
    val priority: Int,
    val id: String
)
