/*
 * Holds one boolean play flag, as a type distinct from VideoPlayControlEvent.
 */
package com.tv.reelrocket.data.model

data class VideoPlayControlListEvent(val play: Boolean)
