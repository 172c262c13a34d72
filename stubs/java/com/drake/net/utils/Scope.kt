// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import com.drake.net.scope.ViewCoroutineScope
import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Runs [block] in a scope bound to nothing; it lives until it ends or is cancelled. */
fun scope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = AndroidScope(dispatcher = dispatcher).launch(block)

/** Runs network [block] in a scope cancelled when this owner reaches [lifeEvent]. */
fun LifecycleOwner.scopeNetLife(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope = NetCoroutineScope(this, lifeEvent, dispatcher).also { it.launch(block) }

/** Runs network [block] in a scope cancelled when the fragment's view reaches [lifeEvent]. */
fun Fragment.scopeNetLife(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope {
    val scope = NetCoroutineScope(dispatcher = dispatcher)
    scope.launch(block)
    viewLifecycleOwnerLiveData.observe(this) { owner ->
        owner?.lifecycle?.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == lifeEvent) scope.cancel()
        })
    }
    return scope
}

/** Runs network [block] in a scope cancelled when the view is detached. */
fun View.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): ViewCoroutineScope = ViewCoroutineScope(this, dispatcher).also { it.launch(block) }

/** Runs network [block] in a scope cancelled when the view model is cleared. */
fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope {
    val scope = NetCoroutineScope(dispatcher = dispatcher)
    addCloseable { scope.cancel() }
    scope.launch(block)
    return scope
}

/**
 * Runs a PageRefreshLayout's load [block] in a scope cancelled when the layout is detached. When
 * the block ends the refresh (or load more) ends; a failure shows the error page (only before a
 * first success, see [PageRefreshLayout.showError]). The block shows content or empty itself.
 */
fun PageRefreshLayout.scope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope {
    val scope = ViewCoroutineScope(this, dispatcher)
    scope.finally { e -> if (e == null || e is CancellationException) finish() else showError(e) }
    scope.launch(block)
    return scope
}
