/*
 * Adds a retry tap to the error view the state layout shows; owner must be a ShortsVideoFragment,
 * since the tap casts it.
 */
package listener

import android.view.View
import app.api.RecommendCacheTask
import app.ellatia.ShortsVideoFragment
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.R
import kotlinx.coroutines.Dispatchers

/** A state layout's error page (onError): kind 8 wires its tvError to load the Shorts feed's recommend list again. */
class StateRetryListener(private val owner: Any, private val kind: Int) : (View, Any?) -> Unit {
    override fun invoke(errorView: View, tag: Any?) {
        errorView.findViewById<View>(R.id.tvError)?.setOnClickListener {
            val vm = (owner as ShortsVideoFragment).viewModel
            // Reloads on IO; finally receives the error if there was one, so errorEvent gets true
            // after a failure and false after a success, posted from any thread.
            vm.scopeNetLife(Dispatchers.IO) { RecommendCacheTask(vm) }.finally { vm.errorEvent.postValue(it != null) }
        }
    }
}
