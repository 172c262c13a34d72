/*
 * Sends the unlock request for the dialog's show and episode and turns the server's status code
 * into UI effects. Statuses 200 and 1 close the sheet, clear isUnlocking and broadcast
 * PurchaseVideoSuccess through the channel library. Statuses 2, 3, 4 and 0 only show a toast and
 * leave the sheet open.
 */
package app.unlock

import android.os.Handler
import android.os.Looper
import com.drake.net.Post
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.PurchaseVideoSuccess
import com.tv.reelrocket.data.model.UnlockResponse
import kotlinx.coroutines.CoroutineScope
import abtest.AppUtils
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import util.StringFormatHelper
import com.drake.channel.sendEvent
import com.tv.reelrocket.data.model.RefreshPoints

/**
 * Suspends until the request, started in the given scope, returns and is parsed into
 * UnlockResponse.
 */
suspend fun UnlockVideoDialog.handleUnlockResult(scope: CoroutineScope) {
    // playInfo is read with safe calls, so a missing show does not stop the request from being
    // built.
    val result = scope.Post<UnlockResponse>("ellatia/check/and/unlock/v3") {
        json("ellatiaId" to playInfo?.id, "whichEpisode" to episode,
            "type" to 0, "sdkType" to playInfo?.sdkType)
    }.await()

    result.let { response ->
        when (response.status) {
            // Only status 200 logs the unlock and sends RefreshPoints; playInfo!! throws if
            // playInfo is null when the response arrives.
            200 -> {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.DRAMA_UNLOCK_SUCCESS,
                    Pair(AnalyticsParam.TYPE, "coins_unlock"),
                    Pair(AnalyticsParam.ID, playInfo!!.id),
                    Pair(AnalyticsParam.EP, episode)
                )
                ReelRocketAPP.instance
                isUnlocking = false
                dismissAllowingStateLoss()
                sendEvent(RefreshPoints())
                sendEvent(
                    PurchaseVideoSuccess(
                        episode,
                        response.freeEpisodes,
                        0
                    )
                )
            }
            // Same closing steps as 200, without analytics or RefreshPoints.
            1 -> {
                ReelRocketAPP.instance
                isUnlocking = false
                dismissAllowingStateLoss()
                sendEvent(
                    PurchaseVideoSuccess(
                        episode,
                        response.freeEpisodes,
                        0
                    )
                )
            }
            // Toasts go through the main looper; statuses 4 and 0 share one message, and any other
            // status does nothing.
            2 -> {
                StringFormatHelper.showToast(getString(R.string.unlock_previous), 1, Handler(Looper.getMainLooper()))
            }
            3 -> {
                StringFormatHelper.showToast("coins not enough", 1, Handler(Looper.getMainLooper()))
            }
            4 -> {
                StringFormatHelper.showToast("short play info error", 1, Handler(Looper.getMainLooper()))
            }
            0 -> {
                StringFormatHelper.showToast("short play info error", 1, Handler(Looper.getMainLooper()))
            }
        }
    }
}
