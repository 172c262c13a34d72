package app.util.property

import kotlin.reflect.KProperty

/**
 * A base class for properties whose changes can be observed
 * through the [beforeChange] and [afterChange] methods.
 *
 * The wrapped value can be changed by calling [setValue].
 *
 * @property value The wrapped value
 */
abstract class ObservableProperty(private var value: Any?) {


    /**
     * Returns the stored value without calling any callback.
     */
    open fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        value

    open fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        // The old value is captured before the veto check, so both callbacks receive the same old
        // and new pair.
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            // A veto leaves the value unchanged and skips afterChange.
            return
        }
        // There is no equality check, so setting the same value still runs both callbacks.
        this.value = value
        // Runs after assignment, so getValue inside afterChange already returns the new value.
        afterChange(property, oldValue, value)
    }

    /**
     * Callback triggered right before the wrapped value changes.
     *
     * @param property Metadata of the [KProperty] whose value is about to change
     * @param oldValue The current value
     * @param newValue The new value that is scheduled to replace the old value
     * @return `true` if the change is approved, `false` if the change is vetoed
     */
    open fun beforeChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ): Boolean = true

    override fun toString(): String = "ObservableProperty(value=$value)"

    /**
     * Callback triggered immediately after the wrapped value has been replaced.
     *
     * @param property Metadata of the [KProperty] whose value has just changed
     * @param oldValue The previous value that has just been replaced
     * @param newValue The new value that just replaced the old value
     */
    abstract fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?)
}
