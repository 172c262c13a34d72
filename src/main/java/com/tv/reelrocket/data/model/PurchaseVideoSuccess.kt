/*
 * Immutable triple of index, freeEpisodesIndex and type integers with value-based equality.
 */
package com.tv.reelrocket.data.model

data class PurchaseVideoSuccess(val index: Int, val freeEpisodesIndex: Int, val type: Int)
