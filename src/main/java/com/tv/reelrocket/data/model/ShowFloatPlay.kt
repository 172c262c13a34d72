/*
 * Pairs one ShortPlayInfo with the tag of the group it belongs to.
 */
package com.tv.reelrocket.data.model

data class ShowFloatPlay(
    val tag:String,//分组tag
    val data:ShortPlayInfo
)
