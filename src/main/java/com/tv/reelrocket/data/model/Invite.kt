package com.tv.reelrocket.data.model

/** Answer of `invite`: whether the code was accepted and the coins it paid. */
data class Invite(val result: Boolean = false, val point: Int = 0)
