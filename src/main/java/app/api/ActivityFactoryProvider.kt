/*
 * Acts as a zero-argument function that returns either the activity's default ViewModel factory or
 * its ViewModelStore, chosen by kind and cast to T.
 */
package app.api

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityFactoryProvider<T>(private val activity: ComponentActivity, private val kind: Int)
    : Lambda<T>(0), Function0<T> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        // Kinds 0, 4, 6, 8 and 10 give the factory and any other kind gives the store, so the
        // caller's T must match the branch.
        0, 4, 6, 8, 10 -> viewModelFactory()
        else -> viewModelStore()
    } as T

    fun viewModelFactory(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

    fun viewModelStore(): ViewModelStore = activity.viewModelStore
}
