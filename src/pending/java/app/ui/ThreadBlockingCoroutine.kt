/*
 * Coroutine bound to one thread; z unparks that thread only when called from a different thread,
 * letting a thread parked in LockSupport resume.
 */
package app.ui

import app.ui.a_2
import app.ui.w0_2
import java.util.concurrent.locks.LockSupport

class ThreadBlockingCoroutine<T>(
    parentContext: yd.h_2,
    @JvmField val blockingThread: Thread,
    @JvmField val eventLoop: w0_2?
) : a_2<T>(parentContext, true) {
    override fun z(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockingThread)
            LockSupport.unpark(blockingThread)
    }
}
