// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net

import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

/** GET [path] (relative to [NetConfig.host] unless a full URL) on the IO dispatcher; the reply converted to [M]. */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO + SupervisorJob()) {
    ensureActive()
    val request = UrlRequest()
    request.prepare(path, Method.GET, coroutineContext[CoroutineExceptionHandler], tag)
    block?.invoke(request)
    request.execute<M>(typeOf<M>())
}

/** POST [path] on the IO dispatcher; the reply converted to [M]. */
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO + SupervisorJob()) {
    ensureActive()
    val request = BodyRequest()
    request.prepare(path, Method.POST, coroutineContext[CoroutineExceptionHandler], tag)
    block?.invoke(request)
    request.execute<M>(typeOf<M>())
}

@PublishedApi
internal fun BaseRequest.prepare(path: String, method: Method, group: Any?, tag: Any?) {
    setPath(path)
    this.method = method
    setGroup(group)
    setTag(tag)
}
