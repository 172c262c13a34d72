/*
 * Returns the ViewModelStore of a lazily resolved owner, resolving the Lazy on the first call;
 * every arity gives the same store, and a non-owner value throws ClassCastException.
 */
package app.home

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    val receiver: Lazy<*>,
    private val arity: Int
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return when (arity) {
            0 -> (receiver.value as ViewModelStoreOwner).viewModelStore
            1 -> (receiver.value as ViewModelStoreOwner).viewModelStore
            else -> (receiver.value as ViewModelStoreOwner).viewModelStore
        }
    }
}
