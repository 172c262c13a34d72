package com.tv.reelrocket.data.model;

/**
 * Stateless marker; only the type distinguishes it.
 */
public final class UnlockTipsEvent {
}
