// Stand-in for drake Channel (com.github.liangjingkanji:Channel), written for this app from its callers.
package com.drake.channel

/** An event on [_channel] with the tag it was sent under. */
data class ChannelEvent<T>(val event: T, val tag: String)
