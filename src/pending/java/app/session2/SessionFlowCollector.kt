/*
 * Suspends while collecting the owner's events, handing each one to onSession in order.
 */
package app.session2

suspend fun collectSessionFlow(owner: SessionOwner) = owner.events.collect { event ->
    owner.onSession(event)
}
