/*
 * Repeatedly invokes a suspend callback until a shared atomic counter, required positive on entry,
 * falls to zero.
 */
package app.feedback

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger

suspend fun retryLoop(handler: b3.h_2) {
    check((handler.f as AtomicInteger).get() > 0)

    do {
        kf.a_2.u((handler.b as CoroutineScope).coroutineContext)
        (handler.c as suspend (Any?) -> Any?)(
            (handler.d as se.n_2).s()
        )

        // A counter starting at 3 gives three runs.
        if ((handler.f as AtomicInteger).decrementAndGet() == 0) {
            return
        }
    } while (true)
}
