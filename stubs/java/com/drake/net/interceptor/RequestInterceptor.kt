// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

/** Sees every request before it is built, e.g. to add common parameters or headers. */
interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
