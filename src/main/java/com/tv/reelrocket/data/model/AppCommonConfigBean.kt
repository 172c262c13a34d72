/*
 * Holds four common app config values, each kept as a String.
 */
package com.tv.reelrocket.data.model

data class AppCommonConfigBean(
    val fireBase: String,
    val agent: String,
    val user: String,
    val limit: String
)
