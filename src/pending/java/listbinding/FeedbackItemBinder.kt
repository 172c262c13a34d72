// Parts of src/main/java/listbinding/FeedbackItemBinder.kt moved here unchanged: kinds 0, 5 and
// the else branch go to the Throwable overload, which copies library internals (the
// CallbackToFutureAdapter completer of a deferred, a handler dispatcher's cancel, a coroutine
// continuation). Nothing in the app constructs those kinds. In order: the invoke(Any?) branches
// 0 and 5, its else branch, then invoke(Throwable?).
package listbinding

            /**
             * All three branches forward p1 cast to Throwable?, so a non-Throwable argument throws
             * ClassCastException here. The behaviour itself is chosen by kind inside
             * invoke(Throwable?).
             */
            0 -> {
                invoke(p1 as Throwable?)
            }
            5 -> {
                invoke(p1 as Throwable?)
            }
            else -> {
                invoke(p1 as Throwable?)
            }

    /**
     * Kind 0: a null e passes extra's b() value to context's a. A cancellation is handled
     * separately, and any other error goes to b.
     */
    fun invoke(e: Throwable?) {
        // Each kind casts context and extra to the types it expects, so an instance built with a
        // mismatched pair fails with ClassCastException only when it is invoked.
        when (kind) {
            0 -> {
                if (e == null) {
                    @Suppress("UNCHECKED_CAST")
                    (context as m0.i_2<Any?>).a((extra as qe.g0_2<*>).b())
                } else when (e) {
                    is CancellationException -> {
                        val completer = context as m0.i_2<*>
                        // d is set even when the cancel fails or no future is present.
                        completer.d = true
                        // cancel(true) is called on future.c, which asks for a running task to be
                        // interrupted. When future is null, the && stops before any call.
                        val future = completer.b
                        val cancelled = future != null && future.c.cancel(true)
                        // a, b and c are cleared only when cancel(true) returned true. A null
                        // future counts as not cancelled.
                        if (cancelled) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                    else -> {
                        (context as m0.i_2<*>).b(e)
                    }
                }
            }
            // Removes the runnable held in extra from c so it does not run later.
            5 -> {
                (context as re.d_2).c.removeCallbacks(extra as Runnable)
            }
            else -> {
                (context as xe.d_2).f(extra)
            }
        }
    }
