/*
 * Supplies CreationExtras for a lazily resolved ViewModelStoreOwner: the owner's default extras
 * when it has a default factory, otherwise CreationExtras.Empty. Reading receiver.value resolves
 * the Lazy on the first call only. Every arity branch gives the same result.
 */
package app.home

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    val receiver: Lazy<*>,
    private val arity: Int
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return when (arity) {
            0 -> {
                // The cast throws ClassCastException if the lazy value is not a
                // ViewModelStoreOwner.
                val scopeOwner = (receiver.value as ViewModelStoreOwner)
                if (scopeOwner is HasDefaultViewModelProviderFactory) {
                    (scopeOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
                } else {
                    // An owner without a default factory adds no extras.
                    CreationExtras.Empty
                }
            }
            1 -> {
                val scopeOwner = (receiver.value as ViewModelStoreOwner)
                if (scopeOwner is HasDefaultViewModelProviderFactory) {
                    (scopeOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
            else -> {
                val scopeOwner = (receiver.value as ViewModelStoreOwner)
                if (scopeOwner is HasDefaultViewModelProviderFactory) {
                    (scopeOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
        }
    }
}
