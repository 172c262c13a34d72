/*
 * Wraps a list of ShortPlayInfo items under one data field.
 */
package com.tv.reelrocket.data.model

data class BannerBean(val data:List<ShortPlayInfo>)
