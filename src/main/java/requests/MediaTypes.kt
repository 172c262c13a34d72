/*
 * Holds the UTF-8 JSON media type as a static Java field for request bodies.
 */
package requests

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Content types of the app's request bodies. */
object MediaTypes {
    @JvmField
    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
}
