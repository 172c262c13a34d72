/*
 * A serializable model with an optional enabled flag and an extraVast string, both null by
 * default.
 */
package app.viewability

import kotlinx.serialization.Serializable

@Serializable
data class ViewAbilityInfo(
    val isEnabled: Boolean? = null,
    val extraVast: String? = null
) {
    companion object
}
