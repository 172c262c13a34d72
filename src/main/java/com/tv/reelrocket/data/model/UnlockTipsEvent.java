package com.tv.reelrocket.data.model;

/**
 * Stateless marker; only the type distinguishes it.
 */
public final class UnlockTipsEvent {
    /** The JOWO page counts the tips it has seen on the event it receives (0 or 1). */
    public int unlockCount;
}
