package com.tv.reelrocket.data.model

/**
 * The generated equals compares ellatiaInfoVOList element by element, as List equality does.
 */
data class VideoCategoryBean(
    val categoryId: Long,
    val content: String,
    val ellatiaInfoVOList: List<ShortPlayInfo>
)
