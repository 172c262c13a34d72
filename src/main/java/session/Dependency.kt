/*
 * Holds a coroutine Mutex together with a session subscriber that may be unset.
 */
package session

import kotlinx.coroutines.sync.Mutex

import com.google.firebase.sessions.api.SessionSubscriber

data class Dependency(
    val mutex: Mutex,
    var subscriber: SessionSubscriber? = null // 订阅者
)
