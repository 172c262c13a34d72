/*
 * Builds and posts the app's push notifications. handlePush dispatches on pushType: image types
 * fetch a thumbnail bitmap through Glide before calling showPushNotification, while reward,
 * check-in and invite types go there directly with a bundled image or none. showLocalResidentPush
 * alternates between two resident pushes using an index stored in PushPrefs, and sends the reward
 * one to showDaemonNotification, which posts an ongoing, low-importance notification under a fixed
 * ID. Both posting paths fill small and expanded RemoteViews with the item's title and content,
 * and attach a PendingIntent from createContentIntent that opens SplashActivity with the item as
 * JSON.
 */
package abtest

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.PushItem
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.splash.SplashActivity

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.notification.NotificationChannelHelper
import app.prefs.AdIdPrefs
import app.prefs.PushPrefs
import app.push.loadLocalResidentPush
import app.size.ScaleType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger

object PushNotifier {
    /**
     * The most recent item chosen by showLocalResidentPush, assigned before that item is shown or
     * loaded.
     */
    var lastPushItem: PushItem? = null

    // 按缩放类型计算从源尺寸缩放到目标尺寸的比例
    fun computeScale(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scaleType: ScaleType
    ): Double {
        // Division is done in Double, so a zero source dimension gives Infinity or NaN instead of
        // throwing.
        val scaleX = dstWidth.toDouble() / srcWidth.toDouble()
        val scaleY = dstHeight.toDouble() / srcHeight.toDouble()

        // Example: a 200x100 source into a 100x100 target gives scaleX 0.5 and scaleY 1.0, so
        // FIT_XY returns 1.0 and FIT_INSIDE returns 0.5.
        return when (scaleType) {
            ScaleType.FIT_XY -> maxOf(scaleX, scaleY)
            ScaleType.FIT_INSIDE -> minOf(scaleX, scaleY)
        }
    }

    fun createContentIntent(push: PushItem): PendingIntent {
        val context = ReelRocketAPP.instance

        var intent = Intent(context, SplashActivity::class.java)
        // The whole item travels as JSON under "push_content" for SplashActivity to read back when
        // the notification is tapped.
        intent.putExtra("push_content", Gson().toJson(push))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        var mutableFlag= PendingIntent.FLAG_UPDATE_CURRENT
        // From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE replaces
        // FLAG_UPDATE_CURRENT there; older versions keep update-current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mutableFlag = PendingIntent.FLAG_IMMUTABLE
        }

        // The request code comes from the intent's hash code. PendingIntents with different
        // request codes do not match, so one push's intent does not overwrite another's.
        val contentIntent = PendingIntent.getActivity(
            context,
            intent.hashCode(),
            intent,
            mutableFlag
        )

        return contentIntent
    }

    fun showLocalResidentPush(pushInfo: ShortPlayInfo) {
        // The prefs handle is created lazily on first use, and the same check is repeated before
        // the write below.
        if (PushPrefs.prefs == null) {
            PushPrefs.prefs = PushPrefs.getPrefs()
        }
        val prefs = PushPrefs.prefs
        // 常驻推送与奖励推送轮流展示，下标记录下一次要展示的类型
        var localLocalResidentPush = prefs.getInt("local_local_resident_index", 0)

        // The stored index flips 0 to 1 to 0 on each call. A stored value other than 0 or 1
        // matches neither branch and is written back unchanged.
        when (localLocalResidentPush) {
            0 -> {
                if (AdIdPrefs.shouldReportLowLevelEvent()) {
                    AppUtils.trackAnalyticsEvent(
                        AnalyticsEvent.PUSH_SHOW,
                        AnalyticsParam.TYPE to "local_resident_push",
                        AnalyticsParam.SHOW to "notification_bar"
                    )
                }

                val shortPlayInfoItem = PushItem(
                    "local_resident_push",
                    pushInfo.title,
                    pushInfo.desc,
                    pushInfo.id,
                    pushInfo.coverImage,
                    pushInfo.sdkType
                )
                // lastPushItem is assigned before the coroutine starts, so it already holds this
                // item when loadLocalResidentPush runs.
                PushNotifier.lastPushItem = shortPlayInfoItem
                // The load runs on GlobalScope, so this method returns and saves the next index
                // without waiting for it.
                GlobalScope.launch {
                    loadLocalResidentPush()
                }
                localLocalResidentPush = 1
            }

            1 -> {
                if (AdIdPrefs.shouldReportLowLevelEvent()) {
                    AppUtils.trackAnalyticsEvent(
                        AnalyticsEvent.PUSH_SHOW,
                        AnalyticsParam.TYPE to "local_reward_push",
                        AnalyticsParam.SHOW to "notification_bar"
                    )
                }
                val pushItem = PushItem(
                    pushType = "local_reward_push_resident",
                    title = ReelRocketAPP.instance.getString(R.string.push_reward_str3),
                    content = ReelRocketAPP.instance.getString(R.string.push_reward_str4)
                )
                lastPushItem = pushItem

                // No bitmap is passed, so the reward layout keeps its own image.
                PushNotifier.showDaemonNotification(pushItem, null)
                localLocalResidentPush = 0
            }
        }
        if (PushPrefs.prefs == null) {
            PushPrefs.prefs = PushPrefs.getPrefs()
        }
        val edit = PushPrefs.prefs.edit()
        edit.putInt("local_local_resident_index", localLocalResidentPush).apply()
    }

    val notificationManager: NotificationManager
        get() {
            val context = ReelRocketAPP.instance
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

    /**
     * Returns null when the context does not unwrap to an Activity or when its content view is not
     * a ViewGroup.
     */
    fun findContentView(context: Context): ViewGroup? {
        val activity = findActivity(context)
        val content = activity?.findViewById<View>(android.R.id.content)
        return (content as? ViewGroup)
    }

    fun handlePush(push: PushItem, onComplete: (() -> Unit)? = null) {
        AppLogger.log("handlePush, push = $push", "GpFirebaseTAG")
        val context = ReelRocketAPP.instance

        // Only the three image types pass onComplete along. The others pass null, and an unlisted
        // pushType shows nothing and never calls onComplete.
        when (push.pushType) {
            "ellatia_recommend", "local_timed_push", "local_resident_push" -> {
                Glide.with(context)
                    .asBitmap()
                    .load(push.videoThumb)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            showPushNotification(push, resource, onComplete)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        // If the thumbnail fails to load, the notification is still posted without
                        // an image.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            showPushNotification(push, null, onComplete)
                        }
                    })
            }
            "local_reward_push_move_back", "local_reward_push_fcm" -> {
                showPushNotification(push, null, null)
            }
            "check_in" -> {
                showPushNotification(push, BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.icon_coins_big), null)
            }
            "invite_reward" -> {
                showPushNotification(push, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_push_invite), null)
            }
        }
    }

    fun showPushNotification(push: PushItem, bitmap: Bitmap?, onComplete: (() -> Unit)? = null)  {
        AppLogger.log("handlePushImpl, bitmap = $bitmap", "GpFirebaseTAG")
        val context = ReelRocketAPP.instance
        val pkgName = context.getPackageName()
        // Both reward types get their own layouts, and every other type uses the generic one; the
        // expanded layout below follows the same choice.
        val smallLayoutId = if (push.pushType == "local_reward_push_move_back") {
            R.layout.layout_push_small_content_reward
        } else if (push.pushType == "local_reward_push_fcm") {
            R.layout.layout_push_small_content_reward_fcm
        } else R.layout.layout_push_small_content

        val smallContentView = RemoteViews(pkgName, smallLayoutId).apply {
            setTextViewText(R.id.tv_push_title, push.title)
            setTextViewText(R.id.tv_push_content, push.content)
            // When no bitmap is given, the image view is left as the layout defines it.
            if (bitmap != null) {
                setImageViewBitmap(R.id.iv_push_image, bitmap)
            }
        }
        val expandedLayoutId = if (push.pushType == "local_reward_push_move_back") {
            R.layout.layout_push_content_reward
        } else if (push.pushType == "local_reward_push_fcm") {
            R.layout.layout_push_content_reward_fcm
        } else R.layout.layout_push_content

        val expandedContentView = RemoteViews(pkgName, expandedLayoutId).apply {
            setTextViewText(R.id.tv_push_title, push.title)
            setTextViewText(R.id.tv_push_content, push.content)
            if (bitmap != null) {
                setImageViewBitmap(R.id.iv_push_image, bitmap)
            }
        }

        // Posts to the channel whose ID comes from the fcm_notification_channel_id string
        // resource, unlike the daemon path's own channel.
        val notifyBuilder = NotificationCompat.Builder(context, context.getString(R.string.fcm_notification_channel_id))
        val builder = notifyBuilder.apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setCustomContentView(smallContentView)
            setCustomBigContentView(expandedContentView)
            setContentIntent(createContentIntent(push))
            setShowWhen(true)
            setAutoCancel(true)
            setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
        }

        // Posting under an ID that is already showing replaces that notification. check_in,
        // ellatia_recommend and local_reward_push_fcm share 1003, local_timed_push and
        // local_reward_push_move_back share 1001, and all other types share 999.
        val notifyId: Int
        when (push.pushType) {
            "check_in" -> {
                notifyId = 1003
            }
            "ellatia_recommend" -> {
                notifyId = 1003
            }
            "local_timed_push" -> {
                notifyId = 1001
            }
            "local_reward_push_move_back" -> {
                 notifyId = 1001
            }
            "local_reward_push_fcm" -> {
                notifyId = 1003
            }
            "local_reward_push_resident" -> {
                // Resident reward pushes use their own ID, apart from the 887 used by
                // showDaemonNotification.
                notifyId = 5
            }
            else -> notifyId = 999
        }
        val notification = builder.build()
        // A failed notify is only logged, and onComplete still runs afterwards.
        try {
            notificationManager.notify(notifyId, notification)
        } catch (e: Exception) {
            AppLogger.log("notifySafely, e = $e", "GpFirebaseTAG")
            e.printStackTrace()
        }

        onComplete?.invoke()

    }

    fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        // Unwraps nested ContextWrappers through baseContext until an Activity is found; any other
        // context type gives null.
        var output: Activity? =  if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
        return output
    }

    val daemonChannelId = "daemon_push"
    fun showDaemonNotification(pushItem: PushItem, bitmap: Bitmap?) {
        val pkgName = ReelRocketAPP.instance.getPackageName()

        var smallLayout = R.layout.layout_push_small_content
        // Only local_resident_push uses the generic layouts here; every other type gets the
        // reward1 layouts.
        if (pushItem.pushType == "local_resident_push") {
            smallLayout = R.layout.layout_push_small_content
        } else smallLayout = R.layout.layout_push_small_content_reward1

        val smallContentView = RemoteViews(
            pkgName, smallLayout
        ).apply {
            setTextViewText(R.id.tv_push_title, pushItem.title)
            setTextViewText(R.id.tv_push_content, pushItem.content)
            if (bitmap != null) {
                setImageViewBitmap(R.id.iv_push_image, bitmap)
            }
        }
        val expandedLayoutId = if (pushItem.pushType == "local_resident_push") {
            R.layout.layout_push_content
        } else R.layout.layout_push_content_reward1

        val pkgName1 = ReelRocketAPP.instance.getPackageName()
        val expandedContentView = RemoteViews(pkgName1, expandedLayoutId).apply {
            setTextViewText(R.id.tv_push_title, pushItem.title)
            setTextViewText(R.id.tv_push_content, pushItem.content)
            if (bitmap != null) {
                setImageViewBitmap(R.id.iv_push_image, bitmap)
            }
        }

        // The channel is created on each call from Android O onward, with low importance and no
        // lights or vibration, so it posts quietly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel = NotificationChannel(daemonChannelId, daemonChannelId, NotificationManager.IMPORTANCE_LOW)
            notificationChannel.enableLights(
                false
            )
            notificationChannel.enableVibration(
                false
            )
            NotificationChannelHelper.configure(notificationChannel)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val context = ReelRocketAPP.instance
        val channelId: String = daemonChannelId
        val notifyBuilder = NotificationCompat.Builder(context, channelId)
        notifyBuilder.apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setCustomContentView(smallContentView)
            setCustomBigContentView(expandedContentView)
            setContentIntent(PushNotifier.createContentIntent(pushItem))
            setShowWhen(true)
            // Ongoing with auto-cancel off, so tapping or swiping does not remove it.
            setOngoing(true)
            setAutoCancel(false)
            setSound(null)
        }

        // 构建好之后再调用 notify
        try {
            // The fixed ID 887 means each call replaces the previous daemon notification rather
            // than adding another.
            notificationManager.notify(887, notifyBuilder.build())
        } catch (e: Exception) {
            // 忽略通知发送异常
        }
    }
}
