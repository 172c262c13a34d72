/*
 * A holder class that returns ExtraSerializer as an untyped KSerializer and has a private
 * constructor.
 */
package app.viewability

import kotlinx.serialization.KSerializer

class ExtraCompanion private constructor() {
    fun serializer(): KSerializer<*> = ExtraSerializer
}
