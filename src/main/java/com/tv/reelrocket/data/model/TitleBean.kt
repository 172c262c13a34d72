/*
 * Read-only holder wrapping a single name string.
 */
package com.tv.reelrocket.data.model

data class TitleBean(
    val name:String
)
