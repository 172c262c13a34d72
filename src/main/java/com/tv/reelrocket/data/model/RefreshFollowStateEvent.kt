/*
 * Carries a Long id with a collect flag, and both are read-only.
 */
package com.tv.reelrocket.data.model

data class RefreshFollowStateEvent(val id: Long, val collect: Boolean)
