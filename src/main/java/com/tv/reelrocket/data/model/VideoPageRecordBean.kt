/*
 * Wraps a page of ShortPlayInfo items held in its content list.
 */
package com.tv.reelrocket.data.model

data class VideoPageRecordBean(
    val content: List<ShortPlayInfo>
)
