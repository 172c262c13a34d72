// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.tag.NetTag
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType

/** One HTTP request being set up: URL, method, tags and OkHttp builder. */
abstract class BaseRequest {

    /** The URL being built; [setPath] replaces it. */
    open var httpUrl: HttpUrl.Builder = HttpUrl.Builder()

    open var method: Method = Method.GET

    /** The OkHttp request builder, for headers and tags. */
    open var okHttpRequest: Request.Builder = Request.Builder()

    open var okHttpClient: OkHttpClient = NetConfig.okHttpClient

    /** A full URL is used as is; anything else is appended to [NetConfig.host]. */
    open fun setPath(path: String?) {
        val url = path.orEmpty()
        httpUrl = url.toHttpUrlOrNull()?.newBuilder() ?: joinHost(NetConfig.host, url).toHttpUrl().newBuilder()
    }

    private fun joinHost(host: String, path: String): String = when {
        host.isEmpty() || path.isEmpty() -> host + path
        host.endsWith("/") && path.startsWith("/") -> host + path.substring(1)
        host.endsWith("/") || path.startsWith("/") -> host + path
        else -> "$host/$path"
    }

    /** Puts the request in a group (the scope's CoroutineExceptionHandler); null clears it. */
    fun setGroup(id: Any?) {
        okHttpRequest.tag(NetTag.RequestGroup::class.java, id?.let { NetTag.RequestGroup(it) })
    }

    /** Attaches a free tag to the request; null clears it. */
    fun setTag(tag: Any?) {
        okHttpRequest.tag(Any::class.java, tag)
    }

    abstract fun param(name: String, value: String?)

    abstract fun param(name: String, value: Number?)


    open fun buildRequest(): Request = okHttpRequest.method(method.name, null).url(httpUrl.build()).build()

    /** Runs the global interceptor, sends the request on the calling thread and converts the reply. */
    @OptIn(ExperimentalStdlibApi::class)
    @PublishedApi
    internal fun <M> execute(type: KType): M {
        NetConfig.requestInterceptor?.interceptor(this)
        okHttpRequest.setKType(type)
        val response = okHttpClient.newCall(buildRequest()).execute()
        try {
            @Suppress("UNCHECKED_CAST")
            return response.request.converter().onConvert<M>(type.javaType, response) as M
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
