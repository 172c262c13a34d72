package session

import xe.Mutex

import n8.Subscriber

/**
 * Changing subscriber changes equals and hashCode, so avoid mutating it while hashed.
 */
data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null // 订阅者
)
