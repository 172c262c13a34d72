/*
 * Copies name-value pairs into an intent's extras, picking the putExtra overload from each value's
 * runtime type, and returns the same intent so a call can be chained.
 */
package abtest

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Puts name-value pairs into an intent's extras, each under the extra type of its value. */
object IntentExtras {

    @JvmStatic
    fun putExtras(intent: Intent, vararg params: Pair<String, Any?>): Intent {
        for ((name, value) in params) {
            // Branch order matters: Bundle comes before Parcelable because a Bundle is itself
            // Parcelable, and Parcelable comes before Serializable, so a value that is both goes
            // in as Parcelable. A List or any other unmatched type throws.
            when (value) {
                null -> intent.putExtra(name, null as Serializable?)
                is String -> intent.putExtra(name, value)
                is Int -> intent.putExtra(name, value)
                is Long -> intent.putExtra(name, value)
                is Boolean -> intent.putExtra(name, value)
                is Float -> intent.putExtra(name, value)
                is Double -> intent.putExtra(name, value)
                is Bundle -> intent.putExtra(name, value)
                is Parcelable -> intent.putExtra(name, value)
                is Serializable -> intent.putExtra(name, value)
                else -> throw IllegalArgumentException("Extra $name of type ${value.javaClass.name} can't be put in an intent")
            }
        }
        return intent
    }
}
