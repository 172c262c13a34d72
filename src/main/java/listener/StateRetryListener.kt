package listener

import app.api.RecommendCacheTask
import app.ellatia.ShortsVideoFragment
import com.drake.net.utils.scopeNetLife
import com.drake.statelayout.StateLayout
import kotlinx.coroutines.Dispatchers

/** A state layout's retry (onRefresh): kind 8 loads the Shorts feed's recommend list again. */
class StateRetryListener(private val owner: Any, private val kind: Int) : (StateLayout, Any?) -> Unit {
    override fun invoke(layout: StateLayout, tag: Any?) {
        val vm = (owner as ShortsVideoFragment).viewModel
        vm.scopeNetLife(Dispatchers.IO) { RecommendCacheTask(vm) }.finally { vm.errorEvent.postValue(it != null) }
    }
}
