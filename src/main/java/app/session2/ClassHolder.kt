/*
 * Exposes one static array whose only element references that same property.
 */
package app.session2

import kotlin.reflect.KProperty

object ClassHolder {
    @JvmField
    val classes: Array<KProperty<*>> = arrayOf(ClassHolder::classes)
}
