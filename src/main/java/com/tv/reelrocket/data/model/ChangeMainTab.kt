/*
 * Carries a single integer index for a main tab change.
 */
package com.tv.reelrocket.data.model

data class ChangeMainTab(val index:Int)
