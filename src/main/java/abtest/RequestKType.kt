/*
 * A data class that wraps one Kotlin KType.
 */
package abtest

import kotlin.reflect.KType

data class RequestKType (
    val value: KType
    )
