/*
 * Carries a single Int index, and the data class compares by value.
 */
package com.tv.reelrocket.data.model

data class SelectVideoEvent(val index: Int)
