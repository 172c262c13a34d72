// Stand-in for drake Net (com.github.liangjingkanji:Net), written for this app from its callers.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import okhttp3.Response
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Base of a converter for JSON replies shaped like {"code": .., "msg": .., ...}: a 2xx reply whose
 * [code] field equals [success] is handed to [parseBody]; any other reply becomes a
 * [ResponseException] carrying the [message] field and the code as tag.
 */
abstract class JSONConvert(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg"
) : NetConverter {

    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            return NetConverter.onConvert<R>(succeed, response)
        } catch (e: ConvertException) {
            val bodyString = response.body?.string() ?: throw ConvertException(response, "The response has no body")
            // Every non-2xx reply becomes ResponseException; Net throws RequestParamsException
            // (4xx) or ServerResponseException (5xx).
            if (!response.isSuccessful) throw ResponseException(response, bodyString, tag = response.code)
            // A non-JSON body fails, where Net passes it to parseBody.
            val json = JSONObject(bodyString)
            val srvCode = json.optString(this.code)
            if (srvCode == success) return bodyString.parseBody(succeed)
            throw ResponseException(response, json.optString(message), tag = srvCode)
        }
    }

    /** Turns a successful reply's body into [succeed]. */
    abstract fun <R> String.parseBody(succeed: Type): R?
}
