/*
 * Holds a page of VideoBean items, with flags marking the page as empty or last.
 */
package com.tv.reelrocket.data.model

data class VideoPageRecommendBean(
    val content: List<VideoBean>,
    val empty: Boolean,
    val last: Boolean
)
