/*
 * Holds one immutable description string, shaped like the foot item type.
 */
package com.tv.reelrocket.incent.model

data class ItemTopBean(
    val des: String
)
