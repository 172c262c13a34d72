/*
 * Mutable pair of strings, keyMark and v, both defaulting to empty.
 */
package com.tv.reelrocket.data.model

data class ConfigBean(var keyMark: String = "", var v: String = "")
