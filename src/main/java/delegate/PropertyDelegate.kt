/*
 * Each read passes the activity and the property to reader and casts the result to T unchecked, so
 * a wrong type fails only where the value is used.
 */
package delegate

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A read-only property of an activity whose value [reader] takes from it (an intent extra reader). */
class PropertyDelegate<T>(private val reader: kotlin.jvm.functions.Function2<Activity?, KProperty<*>, Any?>) : ReadOnlyProperty<Activity, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T = reader(thisRef, property) as T
}
