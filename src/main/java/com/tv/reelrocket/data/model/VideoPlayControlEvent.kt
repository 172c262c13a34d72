/*
 * Carries a single boolean play flag as an event value.
 */
package com.tv.reelrocket.data.model

data class VideoPlayControlEvent(val play: Boolean)
