/*
 * Wraps a Kotlin lambda as a lifecycle Observer that forwards each value to it; equality and
 * hashing follow the wrapped lambda, so two wrappers of one lambda match.
 */
package app.api

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ForwardingObserver<T>(
    private val kind: Int,
    private val callback: (T) -> Any?
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate; kind is not
     * compared.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is Observer<*> -> false
        other !is FunctionAdapter -> false
        else -> callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = callback.hashCode()
}
