/*
 * Holds just one integer result field, with no other data.
 */
package com.tv.reelrocket.data.model

data class CommonBean(val result:Int)
