/*
 * A scheduled job that shows a local "timed push" for a stored short play while the app is in the
 * background. A UserPrefs timestamp throttles it, and a stored index steps through a JSON list of
 * video ids in PlayProgressPrefs. Stored play info, or a fallback item, becomes a PushItem with
 * one of two randomly chosen title templates, which is handed to PushNotifier. Every path ends by
 * invoking callback, either directly or from PushNotifier's completion. onStartJob returns true,
 * so the job stays open until then.
 */
package com.tv.reelrocket.service

import android.app.job.JobParameters
import android.app.job.JobService
import abtest.PushNotifier
import com.google.gson.reflect.TypeToken
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.PushItem
import appcontext.AppContextHolder
import app.foreground.ForegroundState
import app.prefs.PlayProgressPrefs
import app.prefs.UserPrefs
import app.store.ui.DeferredAction
import java.util.Random

class NotificationJobService : JobService() {
    override fun onStartJob(jobParams: JobParameters?): Boolean {
        val epNotification = "epNotification"
        // Invoked at once when the push is skipped, otherwise only after PushNotifier completes.
        val callback = DeferredAction(3, this, jobParams)

        if (ForegroundState.isForeground) {
            callback()
        } else {
            val now = System.currentTimeMillis()
            if (UserPrefs.prefs == null) {
                UserPrefs.prefs = UserPrefs.createPrefs()
            }
            // At most one timed push every 30 minutes
            if (now - UserPrefs.prefs!!.getLong("sp_user_last_push_show_time", 0L) < 1800000L) {
                // A missing timestamp reads as 0, so the first run always passes this check.
                callback()
            } else {
                if (UserPrefs.prefs == null) {
                    UserPrefs.prefs = UserPrefs.createPrefs()
                }
                // The time is stored before the item is built, so a run that fails later still
                // uses up the 30-minute window.
                UserPrefs.prefs!!.edit().putLong("sp_user_last_push_show_time", now).apply()
                val app = AppContextHolder.getContext()
                if (PlayProgressPrefs.prefs == null) {
                    PlayProgressPrefs.prefs = app.getSharedPreferences("sp_video_data", 0)
                }
                // A missing list reads as an empty string and leads to the fallback item.
                val idListJson = PlayProgressPrefs.prefs!!.getString("app_video_detail_id_list", "") ?: ""

                val idList: List<Long> = if (idListJson.isEmpty()) {
                    emptyList()
                } else {
                    val type = object : TypeToken<List<Long>>() {}.type
                    ReelRocketAPP.gson.fromJson<List<Long>>(idListJson, type)!!
                }

                val item: PushItem = if (idList.isNullOrEmpty()) {
                    PlayProgressPrefs.createFallbackPushItem()
                } else {
                    if (PlayProgressPrefs.prefs == null) {
                        PlayProgressPrefs.prefs = app.getSharedPreferences("sp_video_data", 0)
                    }
                    var curIndex = PlayProgressPrefs.prefs!!.getInt("app_video_detail_id_list_show_index", 0)
                    curIndex = if (epNotification == epNotification) {
                        curIndex
                    } else {
                        curIndex
                    }

                    // This wraps the rotation. With 3 ids and a stored index of 3, id 0 is used
                    // and 1 is saved for the next run.
                    if (curIndex >= idList.size) {
                        curIndex = 0
                    }

                    if (PlayProgressPrefs.prefs == null) {
                        PlayProgressPrefs.prefs = app.getSharedPreferences("sp_video_data", 0)
                    }
                    // The next index is saved before the lookup, so the rotation advances even
                    // when this id has no stored info.
                    PlayProgressPrefs.prefs!!.edit().putInt("app_video_detail_id_list_show_index", curIndex + 1).apply()
                    val ellatiaId = idList[curIndex]
                    val shortPlayInfo =
                        PlayProgressPrefs.getShortPlayInfo(app, ellatiaId)
                    if (shortPlayInfo == null) {
                        PlayProgressPrefs.createFallbackPushItem()
                    } else {
                        PushItem(
                            pushType = "",
                            title = shortPlayInfo.title,
                            content = shortPlayInfo.desc,
                            videoId = shortPlayInfo.id,
                            videoThumb = shortPlayInfo.coverImage,
                            sdkType = shortPlayInfo.sdkType
                        )
                    }
                }
                // The type is overwritten for both the stored and the fallback item.
                item.pushType = "local_timed_push"
                // nextInt(2) yields 0 or 1, so each template is picked about half the time, with
                // the item's own title formatted into it.
                val titleText = if (Random().nextInt(2) == 1) {
                    AppContextHolder.getContext().getString(R.string.timed_push_title1, item.title)
                } else {
                    AppContextHolder.getContext().getString(R.string.timed_push_title2, item.title)
                }
                item.title = titleText
                PushNotifier.handlePush(item) { callback() }
            }
        }

        // ⚠️ 返回 true，表示任务未结束
        return true
    }

    override fun onStopJob(jobParams: JobParameters?): Boolean {
        // 当任务被系统中断时，返回 false 告诉系统不要重启任务
        return false
    }
}
