// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.request

/** A request whose parameters go into the URL query (GET and the like). */
open class UrlRequest : BaseRequest() {

    override fun param(name: String, value: String?) {
        httpUrl.setQueryParameter(name, value)
    }

    override fun param(name: String, value: Number?) {
        httpUrl.setQueryParameter(name, value?.toString())
    }
}
