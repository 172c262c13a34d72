// Parts of app/feedback/ActionLambda.kt moved out of the build: modes 0, 1, 7 and the default of
// invoke(Throwable) copy kotlinx-coroutines internals (channel undelivered-element handling, an
// OnPreDrawListener removal of Coil's view-size resolver); nothing in the app builds these modes.
// They stay here unchanged, in their original order, for the record.

    override fun invoke(p1: Any?): Any? {
        // Every mode casts p1 to Throwable and hands it to the typed overload below, which does
        // the mode's work. A p1 that is not a Throwable throws ClassCastException, and a null p1
        // passes the cast. The result is always Unit.
        when (mode) {
            1 -> {
                invoke(p1 as Throwable)
                return Unit
            }

            0 -> {
                invoke(p1 as Throwable)
                return Unit
            }

            else -> {
                invoke(p1 as Throwable)
                return Unit
            }
        }
    }

    public fun invoke(e: Throwable?) {
        when (mode) {
            0 -> {
                (payloadA as Function1<Throwable?, Any?>).invoke(e)
                // Mode 0 first passes the Throwable to the function in payloadA, then to r on
                // actor.d. Only after that does it drain the queue.
                val actor = payloadB as b3.h_2
                (actor.d as se.n_2).r(e)
                // Hand every element still queued to the undelivered-element callback
                do {
                    // An se.p_2 value ends the drain just like null does, so it is never passed to
                    // the callback.
                    var element: Any? = (actor.d as se.n_2).n()
                    if (element is se.p_2) element = null
                    if (element != null) {
                        (payloadC as Function2<Any?, Throwable?, Any?>).invoke(element, e)
                    }
                } while (element != null)
                return
            }

            1 -> {
                // Mode 1 expects its payloads in this order: the waiter, the observer captured
                // earlier, and the listener to remove.
                val waiter = payloadA as s3.f_2
                val observer = payloadB as ViewTreeObserver
                val listener = payloadC as s3.j_2
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, so the view's current observer is used instead.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    val vto = waiter.a.viewTreeObserver
                    vto.removeOnPreDrawListener(listener)
                }
                return
            }

            7 -> {
                // Mode 7 returns at once when payloadA is the same instance as se.l_2.l. Identity
                // is compared here, not equality.
                if (payloadA !== se.l_2.l) {
                    val onUndeliveredElement = (payloadB as se.j_2).c
                    Helpers.checkElement(payloadC)
                    throw NullPointerException()
                }
                return
            }

            else -> {
                // The default mode expects payloadA as the undelivered-element function, payloadB
                // as the element and payloadC as the coroutine context to report to.
                val onUndeliveredElement = payloadA as Function1<Any?, Any?>
                val context = payloadC as CoroutineContext
                val exception: Throwable? = kf.a_2.o(onUndeliveredElement, payloadB, null)
                // The caller context is only notified when a non-null exception comes back.
                if (exception != null) {
                    f6.e_2.m(context, exception)
                }
                return
            }
        }
    }
