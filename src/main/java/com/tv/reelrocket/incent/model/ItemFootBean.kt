/*
 * Wraps a single description string as one immutable value object.
 */
package com.tv.reelrocket.incent.model

data class ItemFootBean(
    val des: String
)
