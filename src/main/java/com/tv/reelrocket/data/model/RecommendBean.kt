/*
 * Pairs a ShortPlayInfo record with a Long category id, both read-only.
 */
package com.tv.reelrocket.data.model

data class RecommendBean(val data: ShortPlayInfo, val categoryId: Long)
