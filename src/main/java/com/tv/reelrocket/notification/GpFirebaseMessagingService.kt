/*
 * Turns incoming Firebase data messages into local notifications. The "type" field is mapped to an
 * analytics label, and an AppsFlyer receipt event is logged. If notification permission is
 * present, a PushItem is built from string resources or, for recommendations, from stored play
 * info, and passed to reportPushShow, which may track a show event and then hands the item to
 * PushNotifier. Missing permission and outer exceptions are reported as PUSH_SHOW_ERROR with that
 * label.
 */
package com.tv.reelrocket.notification

import android.Manifest
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PushItem
import abtest.AppUtils
import abtest.PushNotifier
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import kotlin.Pair as Pair2
import appcontext.AppContextHolder
import logging.AppLogger
import permission.PermissionArrays
import permission.PermissionChecker
import app.prefs.AdIdPrefs
import app.prefs.PlayProgressPrefs

class GpFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val type = remoteMessage.data["type"]
        if (type.isNullOrEmpty()) {
            return
        }

        // The label is used only for analytics, for example "ellatia_reward" becomes
        // "reward_push". Unmatched types get "unknow_type" and still go through the receipt log
        // and permission check, but the display branch below builds nothing for them, nor for
        // "invite_reward".
        val notifyType = when (type) {
            // 签到
            "check_in" -> "f_check_in"
            // 剧集推荐
            "ellatia_recommend" -> "f_drama_hot"
            // 剧集派发奖励
            "ellatia_reward" -> "reward_push"
            // 邀请成功派发奖励
            "invite_reward" -> "invite"
            else -> "unknow_type"
        }

        // This is logged for every non-empty type before the permission check, so receipts are
        // counted even when nothing is shown.
        AppsFlyerLib.getInstance().logEvent(this, "fcm_get", null, null)

        // 先检查有无通知权限，如果没权限则无效
        if (!PermissionChecker.hasPermissions(
                this,
                PermissionArrays.asList(Manifest.permission.POST_NOTIFICATIONS)
            )
        ) {
            // On this path the message stops here and no notification is built.
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.PUSH_SHOW_ERROR,
                Pair2(AnalyticsParam.TYPE, notifyType),
                Pair2(AnalyticsParam.REASON, "no_push_permission")
            )
            return
        }

        try {
            val context = AppContextHolder.getContext()
            when (type) {
                "check_in" -> {
                    val title = context.getString(R.string.push_check_in_title)
                    val content = context.getString(R.string.push_check_in_content)
                    reportPushShow(notifyType, PushItem(type, title, content))
                }

                "ellatia_reward" -> {
                    // The reward push is sent with pushType "local_reward_push_fcm" rather than
                    // the incoming type.
                    val title = context.getString(R.string.push_reward_str5)
                    val content = context.getString(R.string.push_reward_str6)
                    reportPushShow(
                        notifyType,
                        PushItem(
                            "local_reward_push_fcm",
                            title,
                            content
                        )
                    )
                }

                "ellatia_recommend" -> {
                    // A non-numeric "ellatiaId" throws here, outside the inner try, so it reaches
                    // the outer catch and is reported as "unknow_reason".
                    val ellatiaId = remoteMessage.data["ellatiaId"]?.toLong() ?: 0L
                    // A missing image key gives an empty URL.
                    val imgUrl = remoteMessage.data["imgUlr"] ?: ""
                    // Failures while building the recommendation are ignored without reporting
                    try {
                        val info = PlayProgressPrefs.getShortPlayInfo(AppContextHolder.getContext(), ellatiaId)
                        // When no play info is stored for the id, nothing is shown and nothing is
                        // reported. This includes id 0 from a missing "ellatiaId".
                        if (info != null) {
                            val title = context.getString(R.string.push_playet_title, info.title)
                            reportPushShow(
                                notifyType,
                                PushItem(type, title, info.desc, ellatiaId, imgUrl)
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            AppUtils.trackAnalyticsEvent(
                AnalyticsEvent.PUSH_SHOW_ERROR,
                Pair2(AnalyticsParam.TYPE, notifyType),
                Pair2(AnalyticsParam.REASON, "unknow_reason")
            )
        }
    }

    companion object {
        /**
         * The show event is tracked only when AdIdPrefs allows low-level events, but the item is
         * handed to PushNotifier either way, with no completion callback.
         */
        fun reportPushShow(type: String, pushItem: PushItem) {
            if (AdIdPrefs.shouldReportLowLevelEvent()) {
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.PUSH_SHOW,
                    Pair2(AnalyticsParam.TYPE, type),
                    Pair2(AnalyticsParam.SHOW, "notification_bar")
                )
            }
            PushNotifier.handlePush(pushItem, null)
        }
    }

    override fun onNewToken(token: String) {
        // The token is only written to the log here.
        AppLogger.log("onNewToken, token = $token", "GpFirebaseTAG")
    }
}
