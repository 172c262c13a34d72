// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.exception

import okhttp3.Response

/** An error that came with a response. */
open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : NetException(response.request, message, cause)
