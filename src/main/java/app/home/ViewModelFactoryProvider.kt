/*
 * Picks the ViewModelProvider.Factory for a lazily resolved ViewModelStoreOwner: that owner's
 * default factory when it offers one, otherwise ownerFragment's default factory. Every arity
 * branch makes the same choice.
 */
package app.home

import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val ownerFragment: Fragment,
    val receiver: Lazy<*>,
    private val arity: Int
) : () -> ViewModelProvider.Factory {

    /**
     * Runs each time a factory is needed; receiver.value is read on every call, but the Lazy
     * resolves its owner only once.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return when (arity) {
            0 -> {
                // The cast throws ClassCastException if the lazy value is not a
                // ViewModelStoreOwner.
                val scopeOwner = (receiver.value as ViewModelStoreOwner)
                if (scopeOwner is HasDefaultViewModelProviderFactory) {
                    (scopeOwner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                        ?: ownerFragment.defaultViewModelProviderFactory
                } else {
                    // A plain ViewModelStoreOwner with no default factory falls back to
                    // ownerFragment's factory.
                    ownerFragment.defaultViewModelProviderFactory
                }
            }
            1 -> {
                val scopeOwner = (receiver.value as ViewModelStoreOwner)
                if (scopeOwner is HasDefaultViewModelProviderFactory) {
                    (scopeOwner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                        ?: ownerFragment.defaultViewModelProviderFactory
                } else {
                    ownerFragment.defaultViewModelProviderFactory
                }
            }
            else -> {
                val scopeOwner = (receiver.value as ViewModelStoreOwner)
                if (scopeOwner is HasDefaultViewModelProviderFactory) {
                    (scopeOwner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                        ?: ownerFragment.defaultViewModelProviderFactory
                } else {
                    ownerFragment.defaultViewModelProviderFactory
                }
            }
        }
    }
}
