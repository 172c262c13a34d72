/*
 * Lets activity and fragment properties read screen arguments: pref wraps a name and default in a
 * PrefSpec, and each read of the property looks the key up again in the current extras.
 */
package delegate

import android.app.Activity
import androidx.fragment.app.Fragment
import spec.PrefSpec
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A screen argument: reads the extra named by [spec] (or the property's name) from the activity's
 * intent, or from a fragment's arguments; the spec's default when it is absent.
 */
class PrefDelegate<T>(private val spec: PrefSpec<T>) : ReadOnlyProperty<Any, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val extras = when (thisRef) {
            is Activity -> thisRef.intent?.extras
            is Fragment -> thisRef.arguments
            else -> null
        }
        // A missing key and a stored null both give the default, and so does any owner that is
        // neither an Activity nor a Fragment.
        val value = extras?.get(spec.name ?: property.name) ?: return spec.defaultValue
        return value as T
    }
}

/** The screen argument [name] (see [PrefDelegate]). */
fun <T> pref(name: String, defaultValue: T): PrefDelegate<T> = PrefDelegate(PrefSpec(name, defaultValue))
