/*
 * Wraps a single String type value, with value-based equality from the data class.
 */
package com.tv.reelrocket.data.model

data class VideoRecordCategoryTitleBean(
    val type: String
)
