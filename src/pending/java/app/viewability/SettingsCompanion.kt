/*
 * A holder class that returns SettingsSerializer as an untyped KSerializer and has a private
 * constructor.
 */
package app.viewability

import kotlinx.serialization.KSerializer

class SettingsCompanion private constructor() {
    fun serializer(): KSerializer<*> = SettingsSerializer
}
