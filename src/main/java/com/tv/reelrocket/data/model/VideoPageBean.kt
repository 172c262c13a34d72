/*
 * Wraps a page of VideoBean items held in its content list.
 */
package com.tv.reelrocket.data.model

data class VideoPageBean(
    val content: List<VideoBean>
)
