// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import okhttp3.Response
import okio.ByteString
import java.lang.reflect.Type

/** Turns a response into the type the caller asked for. */
interface NetConverter {

    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object DEFAULT : NetConverter {
        /** Gives the body as String, ByteString or ByteArray, or the Response itself; anything else fails. */
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? = when (succeed) {
            // Net's DEFAULT converts body types only for successful responses; here any status
            // code gives its body.
            String::class.java -> response.body?.string() as R
            ByteString::class.java -> response.body?.byteString() as R
            ByteArray::class.java -> response.body?.bytes() as R
            Response::class.java -> response as R
            else -> throw ConvertException(response, "NetConverter.DEFAULT cannot convert to $succeed")
        }
    }
}
