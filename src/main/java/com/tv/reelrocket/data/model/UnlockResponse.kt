/*
 * Immutable unlock result: status, cost, message, ad-unlock count and free episodes.
 */
package com.tv.reelrocket.data.model

data class UnlockResponse(
    val status: Int,
    val cost: Int,
    val msg: String,
    val currentADUnlockCount: Int,
    val freeEpisodes: Int
)
