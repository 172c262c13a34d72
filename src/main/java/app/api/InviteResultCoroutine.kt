/*
 * Posts the invite code to the "invite" endpoint and converts the reply into an Invite on an
 * IO-dispatched async block. It then records an analytics event for whether the invite succeeded
 * and a first-open flag read from shared preferences. Finally it hands the Invite to onResult.
 */
package app.api

import abtest.AppUtils.trackAnalyticsEvent
import app.prefs.AdIdPrefs
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.Invite
import app.api.RequestConfigurer as RequestBlockLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import java.util.concurrent.CancellationException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import com.drake.net.NetConfig
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class InviteResultCoroutine(
    private val onResult: (Invite) -> Unit,
    private val inviteCode: String,
) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun CoroutineScope.run() {
        val requestBlock = RequestBlockLambda(inviteCode, 0)
        // sends the "invite" request and converts the response to Invite
        val inviteResponse = async(Dispatchers.IO + SupervisorJob()) {
                // Throws CancellationException if the async job is already cancelled, so no
                // request is built.
                ensureActive()
                val request = BodyRequest()
                request.setPath("invite")
                request.method = Method.POST
                request.setGroup(coroutineContext[CoroutineExceptionHandler])
                request.setTag(null)
                requestBlock.invoke(request)
                // The global interceptor runs after requestBlock, so it sees the path, the method
                // and whatever requestBlock set.
                val interceptor = NetConfig.requestInterceptor
                if (interceptor != null) {
                    interceptor.interceptor(request)
                }
                request.okHttpRequest.setKType(typeOf<Invite>())
                val okHttpRequest = request.buildRequest()
                // execute() blocks the IO thread until the response arrives.
                val response = request.okHttpClient.newCall(okHttpRequest).execute()
                try {
                    // The cast is inside the try, so a converter result that is not an Invite
                    // surfaces as a ConvertException, while cancellation and NetException pass
                    // through unwrapped.
                    response.request.converter()
                        .onConvert<Any>(typeOf<Invite>().javaType, response) as Invite
                } catch (e: CancellationException) {
                    throw e
                } catch (e: NetException) {
                    throw e
                } catch (e: Throwable) {
                    throw ConvertException(response, "An unexpected error occurred in the converter", e)
                }
            }.await() as Invite

        if (AdIdPrefs.prefs == null) {
            AdIdPrefs.prefs = AdIdPrefs.createPrefs()
        }
        // A stored session index of exactly 1 yields "first_open". Any other value, including the
        // default 0 when the key is absent, yields "not_first_open".
        var pageValue =
            if (AdIdPrefs.prefs!!.getInt("sp_session_index", 0) ==
                (1)
            ) "first_open" else "not_first_open"

        if (inviteResponse.result) {
            trackAnalyticsEvent(
                AnalyticsEvent.INVITE_RESULT,
                AnalyticsParam.TYPE to pageValue,
                AnalyticsParam.RESULT to "success"
            )
        } else {
            trackAnalyticsEvent(
                AnalyticsEvent.INVITE_RESULT, AnalyticsParam.TYPE to pageValue,
                AnalyticsParam.RESULT to "failed_already_invited"
            )
        }

        // Reached only after the request succeeded and the event was tracked, so any exception
        // thrown above skips onResult.
        onResult(inviteResponse)
    }
}
