/*
 * Supplies a ComponentActivity's default ViewModel creation extras as a zero-argument function;
 * the kind value picks a branch, but every branch returns the same extras.
 */
package app.api

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasProvider(private val activity: ComponentActivity, private val kind: Int)
    : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras = when (kind) {
        0 -> creationExtras()
        else -> creationExtras()
    }

    fun creationExtras(): CreationExtras = activity.defaultViewModelCreationExtras
}
