/*
 * Cancels the given coroutine scope when a chosen lifecycle event fires: each non-null owner
 * passed to onChanged gets a new lifecycle observer, and null owners are ignored.
 */
package app.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleEventObserver
import com.drake.net.scope.AndroidScope

/**
 * 生命周期持有者变化时, 向其生命周期添加观察者
 */
class ScopeLifecycleObserver(
    val lifeEvent: Lifecycle.Event,
    val coroutineScope: AndroidScope
) : Observer<LifecycleOwner?> {
    override fun onChanged(value: LifecycleOwner?) {
        value?.lifecycle?.addObserver(LifecycleEventObserver { _, event -> if (lifeEvent == event) coroutineScope.cancel() })
    }
}
