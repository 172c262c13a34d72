/*
 * Holds a single type string and nothing else.
 */
package com.tv.reelrocket.data.model

data class VideoTitleBean(val type: String)
