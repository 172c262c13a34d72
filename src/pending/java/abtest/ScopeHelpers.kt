// Left out of src/main/java/abtest/ScopeHelpers.kt: the abstract part of the class (an R8-merged
// copy of a font/cell-update base from AndroidX internals: f3.*, w.j_2, y0.l_2) and
// getViewModelValue (androidx.lifecycle.a1_2, an obfuscated internal). Nothing in the app calls or
// extends them. Kept here unchanged.

import androidx.lifecycle.a1_2

    /**
     * Both arguments are nullable, so implementations must handle a missing previous or current
     * value.
     */
    abstract fun onSelectionChanged(
        previous: f3.g_2?,
        current: f3.g_2?,
    )

    /**
     * The Boolean result goes back to the caller; owner is required, while expected and update may
     * be null.
     */
    abstract fun onCellsMoved(
        owner: f3.h_2,
        expected: f3.c_2?,
        update: f3.c_2?,
    ): Boolean

    abstract fun onWorkerThreadError(
        cell: f3.g_2?,
        worker: Thread?,
    )

    /**
     * Each call posts its own runnable, so rapid calls queue in posting order on the main looper.
     */
    fun notifyTypefaceChanged(typeface: Typeface?) {
        // A new main-looper Handler is made on each call. The work is queued, never run inline,
        // even when called from the main thread.
        Handler(Looper.getMainLooper()).post(
            w.j_2(
                12,
                this,
                typeface,
            )
        )
    }

    /**
     * The runnable captures this and value at posting time, so a later call cannot change a value
     * already queued.
     */
    fun notifyIntResult(value: Int) {
        // Like notifyTypefaceChanged, delivery is posted to the main thread rather than run in the
        // caller's frame.
        Handler(Looper.getMainLooper()).post(y0.l_2(this, value, 0))
    }

    /**
     * Same shape as onCellsMoved, but expected and update are untyped.
     */
    abstract fun onCellsSwapped(
        owner: f3.h_2,
        expected: Any?,
        update: Any?,
    ): Boolean

    abstract fun onCellChanged(
        owner: f3.h_2,
        expected: f3.g_2?,
        update: f3.g_2?,
    ): Boolean

    abstract fun onFontWeightChanged(
        oldWeight: Int,
    )

    abstract fun onTypefaceUpdated(
        typeface: Typeface?,
    )

        /**
         * The Lazy<*> parameter accepts any lazy, so the type is checked only by the cast at
         * runtime.
         */
        fun getViewModelValue(lazy: Lazy<*>): a1_2 {
            // Reading value initializes the lazy if needed. A value that is not an a1_2 throws
            // ClassCastException.
            return lazy.value as a1_2
        }
