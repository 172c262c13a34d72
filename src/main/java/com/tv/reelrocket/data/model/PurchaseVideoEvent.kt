/*
 * Immutable carrier of one integer index, compared and hashed by value.
 */
package com.tv.reelrocket.data.model

data class PurchaseVideoEvent(val index: Int)
