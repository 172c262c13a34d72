// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.request

/** HTTP methods; the order matches the app's compiled method codes (ordinal + 1: GET = 1, POST = 5). */
enum class Method {
    GET, HEAD, OPTIONS, TRACE, POST, DELETE, PUT, PATCH
}
