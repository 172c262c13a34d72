/*
 * Asks the server to unlock one episode, by coins when type is 0 or by ad otherwise, then acts on
 * the returned status code. Statuses 2, 3, 4 and 0 show a long toast posted to the main thread;
 * statuses 1 and 200 post the new ad-unlock count for ad unlocks and log the unlocked range when
 * sdkType is 1. Only 200 also records an analytics event, sends PurchaseVideoSuccess and refreshes
 * the stored coin balance. Any other status is ignored.
 */
package app.ellatia

import util.StringFormatHelper as StringUtil
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.drake.net.Post
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.PurchaseVideoSuccess
import com.tv.reelrocket.data.model.UnlockResponse
import kotlinx.coroutines.CoroutineScope
import com.drake.channel.sendEvent
import abtest.AppUtils.trackAnalyticsEvent
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.prefs.UnlockConfig
import app.prefs.UserPrefs as UserManage
import logging.AppLogger as LogUtils

/**
 * 解锁短剧集
 * @param type 1广告，0金币
 */
suspend fun CoroutineScope.unlockEllatiaEpisode(
    type: Int,//1广告
    incomeDramaInformation: ShortPlayViewModel,
    sdkType: Int,
    whichEpisode: Int,
    ellatiaId: Long
) {
    // Suspends until the server answers; the body carries the ids the caller passed, plus type.
    var result = Post<UnlockResponse>("ellatia/check/and/unlock/v3") {
        json(
            "ellatiaId" to ellatiaId,
            "whichEpisode" to whichEpisode,
            "type" to type,
            "sdkType" to sdkType
        )
    }.await()

    when (result.status) {
        1 -> {
            if (type == 1) {
                // postValue lets this run off the main thread; observers of unlockState see the
                // latest count.
                incomeDramaInformation.unlockState.postValue(result.currentADUnlockCount)
            }
            if (sdkType == 1) {
                if (type == 0) {
                    val desc = "unlockShorPlay_金币解锁_needUnlockPlayIndex=" + whichEpisode + "}"
                    LogUtils.e(desc)

                    LogUtils.e("调用嘉书解锁剧集接口_id=${ellatiaId.toInt()}_needUnlockPlayIndex=$whichEpisode")
                } else {
                    // The logged range starts at whichEpisode and spans getUnlockEpisode()
                    // episodes: 3 from episode 5 gives to = 5 + 3 - 1 = 7.
                    var desc =
                        "unlockShorPlay_广告解锁_from=${whichEpisode}_to=${UnlockConfig.getUnlockEpisode() + whichEpisode - 1}"
                    LogUtils.e(desc)
                    LogUtils.e("调用嘉书解锁剧集接口_id=${ellatiaId.toInt()}_from=${whichEpisode}_to=${UnlockConfig.getUnlockEpisode() + whichEpisode - 1}")
                }
            }
        }

        2 -> {
            StringUtil.showToast(
                ReelRocketAPP.context.getString(R.string.unlock_previous),
                Toast.LENGTH_LONG,
                Handler(Looper.getMainLooper())
            )
        }

        3 -> {
            StringUtil.showToast("coins not enough", Toast.LENGTH_LONG, Handler(Looper.getMainLooper()))
        }

        4 -> {
            StringUtil.showToast("short play info error", Toast.LENGTH_LONG, Handler(Looper.getMainLooper()))
            // Unlike statuses 2, 3 and 0, this error still refreshes the ad-unlock count.
            if (type == 1) {
                incomeDramaInformation.unlockState.postValue(result.currentADUnlockCount)
            }
        }

        0 -> {
            StringUtil.showToast("short play info error", Toast.LENGTH_LONG, Handler(Looper.getMainLooper()))
        }

        200 -> {
            if (type == 1) {
                incomeDramaInformation.unlockState.postValue(result.currentADUnlockCount)
            }


            // Tagged coins_unlock only for type 0; any other type counts as an ad unlock.
            trackAnalyticsEvent(
                AnalyticsEvent.DRAMA_UNLOCK_SUCCESS,
                AnalyticsParam.TYPE to if (type == 0) "coins_unlock" else "ad_unlock",
                AnalyticsParam.ID to ellatiaId,  // Long类型支持
                AnalyticsParam.EP to whichEpisode
            )


            // For sdkType 0 the event goes out here; sdkType 1 sends it after logging below, and
            // other sdkType values send none.
            if(sdkType ==0){
                sendEvent(PurchaseVideoSuccess(whichEpisode, result.freeEpisodes,type))
            }

            if (sdkType == 1) {
                if (type == 0) {
                    val desc = "unlockShorPlay_金币解锁_needUnlockPlayIndex=" + whichEpisode + "}"
                    LogUtils.e(desc)
                } else {
                    val to = UnlockConfig.getUnlockEpisode() + whichEpisode - 1
                    var desc =
                        "unlockShorPlay_广告解锁_from=${whichEpisode}_to=${to}"
                    LogUtils.e(desc)

                    LogUtils.e("调用嘉书解锁剧集接口_id=${ellatiaId.toInt()}_from=${whichEpisode}_to=${to}")
                }
                // No JOWO SDK in this app reports the unlock back, so the page hears it here.
                sendEvent(PurchaseVideoSuccess(whichEpisode, result.freeEpisodes, type))
            }

            // A second request fetches the balance after the unlock so the stored coin count
            // matches the server.
            var indexResultBean = Post<PointBean>("ellatia/user/point").await()

            UserManage.setEllatiaCoins(indexResultBean.point)
        }
    }
}
