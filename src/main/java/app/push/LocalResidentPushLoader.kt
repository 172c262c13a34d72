/*
 * Marks the shared lastPushItem as a resident push, formats its title, loads its thumbnail bitmap,
 * then shows a daemon notification; lastPushItem must be non-null beforehand.
 */
package app.push

import abtest.PushNotifier
import abtest.loadBitmap
import appcontext.AppContextHolder
import com.tv.reelrocket.R

// 加载本地常驻推送：设置类型、标题和封面图后显示通知
suspend fun loadLocalResidentPush() {
    PushNotifier.lastPushItem!!.pushType = "local_resident_push"
    // The previous title is the format argument, so repeated calls wrap it again.
    PushNotifier.lastPushItem!!.title = AppContextHolder.app.getString(
        R.string.stay_push_title, PushNotifier.lastPushItem!!.title)
    PushNotifier.lastPushItem!!.bitmap = loadBitmap(AppContextHolder.app, PushNotifier.lastPushItem!!.videoThumb)
    PushNotifier.showDaemonNotification(PushNotifier.lastPushItem!!, PushNotifier.lastPushItem!!.bitmap)
}
