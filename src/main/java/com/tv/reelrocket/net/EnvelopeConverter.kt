package com.tv.reelrocket.net

import com.drake.net.convert.JSONConvert
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.reflect.Type

/**
 * The app's response converter: the server wraps every answer as {"code":200,"msg":..,"data":..};
 * code 200 gives `data` as the requested type, any other code a ResponseException with `msg`.
 */
object EnvelopeConverter : JSONConvert(success = "200", code = "code", message = "msg") {
    private val gson = Gson()

    override fun <R> String.parseBody(succeed: Type): R? =
        gson.fromJson(JsonParser.parseString(this).asJsonObject.get("data"), succeed)
}
