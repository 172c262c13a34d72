// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.scope

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException

/**
 * A coroutine scope that is cancelled when [lifecycleOwner] reaches [lifeEvent]. A failure in
 * [launch]'s block goes to the [catch] block (or [handleError]); the [finally] block runs last
 * either way. A catch or finally block set after the block ended still runs, once.
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    protected var catch: (AndroidScope.(Throwable) -> Unit)? = null
    protected var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    /** A failure that came before a catch block was set: the next catch block takes it, else [handleError]. */
    private var uncaught: Throwable? = null

    /** Whether the block has ended, and with what, for a finally block set afterwards. */
    private var ended = false
    private var endCause: Throwable? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> catch(throwable) }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (lifeEvent == event) cancel()
            }
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(EmptyCoroutineContext) {
            start()
            block()
        }.invokeOnCompletion { finally(it) }
        return this
    }

    /** Runs in the coroutine before the block. */
    protected open fun start() {}

    protected open fun catch(e: Throwable) {
        val block = synchronized(this) { catch.also { if (it == null) uncaught = e } }
        // With no catch block yet, the caller may still be setting one (on the main thread).
        if (block != null) block(this, e)
        else Handler(Looper.getMainLooper()).post { synchronized(this) { uncaught.also { uncaught = null } }?.let { handleError(it) } }
    }

    protected open fun finally(e: Throwable?) {
        val block = synchronized(this) { ended = true; endCause = e; finally }
        block?.invoke(this, e)
    }

    /** Handles a failure of the block; replaces [handleError]. */
    open fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        val e = synchronized(this) { catch = block; uncaught.also { uncaught = null } }
        e?.let { block(this, it) }
        return this
    }

    /** Runs after the block ends, with its failure or cancellation (null on success). */
    open fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope {
        val done = synchronized(this) { finally = block; ended }
        if (done) block(this, endCause)
        return this
    }

    /** What happens to a failure nobody catches. */
    open fun handleError(e: Throwable) {
        Log.e("AndroidScope", "Uncaught error in scope", e)
    }

    open fun cancel(cause: CancellationException? = null) {
        coroutineContext[Job]?.cancel(cause)
    }
}
