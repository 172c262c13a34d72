package app.home

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    val receiver: Lazy<*>,
    private val arity: Int
) : () -> ViewModelStore {

    /**
     * All three branches return the store from the same lookup of receiver.
     */
    override fun invoke(): ViewModelStore {
        return when (arity) {
            0 -> f6.a_2.a(receiver).viewModelStore
            1 -> f6.a_2.a(receiver).viewModelStore
            else -> f6.a_2.a(receiver).viewModelStore
        }
    }
}
