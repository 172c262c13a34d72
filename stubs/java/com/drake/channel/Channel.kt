// Stand-in for drake Channel (com.github.liangjingkanji:Channel), written for this app from its callers.
@file:Suppress("DEPRECATION")

package com.drake.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

/**
 * The app-wide event bus: every subscriber gets each event sent after it subscribed. Each
 * subscription's buffer is unbounded, so a busy receiver never makes senders wait; a receive loop
 * cancels its subscription when its scope ends.
 */
val _channel = BroadcastChannel<ChannelEvent<Any>>(Int.MAX_VALUE - 1)

/** Sends [event] under [tag] to every live receiver. */
fun sendEvent(event: Any, tag: String = ""): Job =
    ChannelScope().launch(Dispatchers.Unconfined) { _channel.send(ChannelEvent(event, tag)) }

/**
 * Runs [block] on the main thread for every event of type [T] whose tag is one of [tags] (any tag
 * when none are given), until this owner reaches [lifeEvent].
 */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String = emptyArray(),
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    noinline block: suspend CoroutineScope.(event: T) -> Unit
): Job = ChannelScope(this, lifeEvent).launch {
    val subscription = _channel.openSubscription()
    try {
        for (bus in subscription) {
            if (bus.event is T && (tags.isEmpty() || tags.contains(bus.tag))) block(bus.event as T)
        }
    } finally {
        subscription.cancel()
    }
}
