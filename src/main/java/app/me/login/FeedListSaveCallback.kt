/*
 * Handles the SDK's feed-list result for the upload screen. On success it appends the list as JSON
 * to a file in app storage, posts follow-up runnables to the root layout and, for a non-empty
 * list, launches an upload coroutine bound to the activity's lifecycle. On failure it only posts a
 * runnable carrying the error.
 */
package app.me.login

import abtest.ScopeHelpers
import ad.callback.SwitchRunnable
import appcontext.AppContextHolder
import app.dispatch.TaskRunnable
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson
import com.tv.reelrocket.ui.me.UploadDataActivity
import java.io.File
import java.io.RandomAccessFile

/** FeedList 获取结果回调 —— 将数据追加写入文件，并在页面作用域内启动处理任务 */
internal class FeedListSaveCallback(
    private val activity: UploadDataActivity,
    private val fileName: String,
) : PSSDK.FeedListResultListener {

    override fun onFail(errorInfo: PSSDK.ErrorInfo?) {
        activity.binding.rootLayout.post(
            SwitchRunnable(5, errorInfo, activity)
        )
    }

    override fun onSuccess(result: PSSDK.FeedListLoadResult<ShortPlay>?) {
        val file = File(AppContextHolder.getContext().filesDir, "$fileName.json")
        val accessFile = RandomAccessFile(file, "rwd")
        // Seeking to the current length makes each success append another JSON array after earlier
        // content instead of overwriting it.
        accessFile.seek(file.length())
        accessFile.write(Gson().toJson(result!!.dataList).toByteArray(Charsets.UTF_8))
        accessFile.close()
        println("请求成功_size=${result.dataList?.size}")
        activity.binding.rootLayout.post(TaskRunnable(result, 26))
        // With a null list neither branch runs, so no upload is launched and no loading reset is
        // attached.
        if (result.dataList != null) {
            if (result.dataList.isEmpty()) {
                activity.binding.rootLayout.post(TaskRunnable(activity, 27))
            } else {
                val task: suspend CoroutineScope.() -> Unit = { uploadFeedListTask(result) }
                activity.runOnUiThread { ScopeHelpers.launchUntilLifecycleDestroyed(activity, task)
                    .finally(LoadingResetAction(activity)) }
            }
        }
    }
}
