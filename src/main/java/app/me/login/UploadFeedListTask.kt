/*
 * Uploads a loaded short-play feed list as JSON to the "ellatia/upload" path and waits for the
 * reply. uploadFeedListTask starts an IO coroutine and awaits it. postForBoolean builds a POST
 * BodyRequest, applies the caller's block and the global request interceptor, runs the call
 * blocking on that IO thread and converts the response to a Boolean, which uploadFeedListTask
 * discards.
 */
package app.me.login

import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import okhttp3.RequestBody.Companion.toRequestBody
import requests.MediaTypes
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.uploadFeedListTask(result:PSSDK.FeedListLoadResult<ShortPlay>){
    // The fresh SupervisorJob becomes this coroutine's parent, so a failure here does not cancel
    // the caller's scope; it reaches the caller only when await rethrows it.
    val deferred = async(Dispatchers.IO + SupervisorJob()) {
        postForBoolean("ellatia/upload", null) {
            val json = Gson().toJson(result.dataList)
            body = if (json != null) json.toRequestBody(MediaTypes.JSON) else null
        }
    }
    deferred.await()
}

// Sends the request configured by [block] and converts the response to a Boolean
@OptIn(ExperimentalStdlibApi::class)
private fun CoroutineScope.postForBoolean(path: String, tag: Any?, block: (BodyRequest.() -> Unit)?): Boolean {
    // Throws CancellationException before anything is sent if the scope is already cancelled.
    ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.setTag(tag)
    block?.invoke(request)
    // Runs after block, so the interceptor sees the body and any overrides.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<Boolean>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        // Cancellation and network errors pass through unchanged, and any other converter failure
        // is wrapped in ConvertException together with the response.
        return response.request.converter().onConvert<Any>(typeOf<Boolean>().javaType, response) as Boolean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
