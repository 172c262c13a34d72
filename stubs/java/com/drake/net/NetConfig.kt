// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net

import android.app.Application
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** Global settings every request reads when it is built. */
object NetConfig {
    /** The application, for the toasts of failures that no catch block takes. */
    @JvmStatic
    lateinit var app: Application

    /** Prefix of every relative request path, e.g. "http://127.0.0.1:8080/". */
    @JvmStatic
    var host: String = ""

    /** Runs on each request after the caller's block, before it is built. */
    @JvmStatic
    var requestInterceptor: RequestInterceptor? = null

    /** Turns responses into the type the caller asked for. */
    @JvmStatic
    var converter: NetConverter = NetConverter.DEFAULT

    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()
}
