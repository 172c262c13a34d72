package app.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.drake.net.utils.`ScopeKt$scopeNetLife$1$1`
import e6.d_2

/**
 * 生命周期持有者变化时, 向其生命周期添加观察者
 */
class ScopeLifecycleObserver(
    val lifeEvent: Lifecycle.Event,
    val coroutineScope: d_2
) : Observer<LifecycleOwner?> {
    /**
     * Null owners are skipped; each new owner gets a fresh observer for lifeEvent and
     * coroutineScope.
     */
    override fun onChanged(value: LifecycleOwner?) {
        value?.lifecycle?.addObserver(`ScopeKt$scopeNetLife$1$1`(lifeEvent, coroutineScope))
    }
}
