/*
 * Sets a caller-held one-element boolean array when the observed lifecycle is destroyed, then
 * unregisters itself so it runs at most once.
 */
package com.flyjingfish.openimagelib;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class LoadBigImageHelper$1 implements LifecycleEventObserver {
    /**
     * Only element 0 is written; the creator reads it through its own reference to the array.
     */
    public final boolean[] val$destroyed;

    public LoadBigImageHelper$1(boolean[] zArr) {
        this.val$destroyed = zArr;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.val$destroyed[0] = true;
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
