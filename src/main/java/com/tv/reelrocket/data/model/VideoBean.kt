/*
 * Pairs one ShortPlayInfo with a category id; both are required.
 */
package com.tv.reelrocket.data.model

data class VideoBean(
    val data: ShortPlayInfo,
    val categoryId: Long
)
