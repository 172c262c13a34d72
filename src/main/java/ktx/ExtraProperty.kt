/*
 * Each read calls reader anew with the activity and the property, then casts the result to T
 * unchecked, so a wrong type fails only where the value is used.
 */
package ktx

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A read-only activity property whose value [reader] takes from the intent (an
 * app.me.login.IntentExtraDelegate), read each time the property is read.
 */
class ExtraProperty<T>(private val reader: kotlin.jvm.functions.Function2<Activity?, KProperty<*>, Any?>) : ReadOnlyProperty<Activity, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T = reader.invoke(thisRef, property) as T
}
