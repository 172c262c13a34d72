package app.api

import abtest.AppUtils.trackAnalyticsEvent
import app.prefs.AdIdPrefs
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tv.reelrocket.data.model.Invite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import java.util.concurrent.CancellationException

class InviteResultCoroutine(
    private val onResult: (Invite) -> Unit,
    private val inviteCode: String,
) {
    /**
     * Suspends until the response is converted; onResult runs only on success, and network or
     * conversion failures propagate to the caller.
     */
    suspend fun CoroutineScope.run() {
        val requestBlock = RequestBlockLambda(inviteCode, 0)
        // sends the "invite" request and converts the response to Invite
        val inviteResponse = c6.b_2(
            async(qe.m0_2.b + x.q_2.e()) {
                val request = k5.y2_2.h(this)
                request.d("invite")
                request.j = 5
                request.c(coroutineContext[qe.z_2.b])
                request.e(null)
                // Runs after the defaults above, so the block's settings replace them.
                requestBlock.invoke(request)
                val interceptor = v5.a_2.h
                if (interceptor != null) {
                    interceptor.a(request)
                }
                v.c_2.u(request.d, Invite::class)
                val okHttpRequest = request.b()
                val response = request.e.newCall(okHttpRequest).execute()
                try {
                    x.q_2.k(response.request())
                        .a(me.a0_2.p(Invite::class, false), response) as Invite
                } catch (e: CancellationException) {
                    throw e
                } catch (e: NetException) {
                    throw e
                } catch (e: Throwable) {
                    throw ConvertException(response, "An unexpected error occurred in the converter", e)
                }
            }
        ).h() as Invite

        // Prefs are created on first use and reused afterwards.
        if (AdIdPrefs.prefs == null) {
            AdIdPrefs.prefs = AdIdPrefs.createPrefs()
        }
        // Only session index 1 counts as first open; a missing key reads as 0, giving
        // not_first_open.
        var pageValue =
            if (AdIdPrefs.prefs!!.getInt("sp_session_index", 0) ==
                (1)
            ) "first_open" else "not_first_open"

        // Any false result is reported as already invited.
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

        onResult(inviteResponse)
    }
}
