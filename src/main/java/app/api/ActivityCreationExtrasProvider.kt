package app.api

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasProvider(private val activity: ComponentActivity, private val kind: Int)
    : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Both branches return the same extras, so kind never changes the result.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> creationExtras()
        else -> creationExtras()
    }

    fun creationExtras(): CreationExtras = activity.defaultViewModelCreationExtras
}
