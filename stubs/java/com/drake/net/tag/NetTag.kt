// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.tag

import kotlin.reflect.KType

/** Values a request carries as OkHttp tags. */
sealed class NetTag {
    /** The group (usually the scope's CoroutineExceptionHandler) the request belongs to. */
    data class RequestGroup(val value: Any) : NetTag()

    /** The type the response is to be converted to. */
    data class RequestKType(val value: KType) : NetTag()
}
