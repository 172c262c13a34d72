package ad.loader

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tv.reelrocket.R
import files.FileHelper
import util.StringFormatHelper

/**
 * 无参数回调
 *
 * kind 为 0 或 1 时返回 FileHelper 提供的文件；
 * 其他情况下在主线程提示激励广告尚未就绪
 *
 * @param activity 上下文，提示分支中作为 Activity 使用
 * @param kind 回调类型
 */
internal class FileOrToastAction(
    @JvmField val activity: Context,
    @JvmField val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0, 1 -> FileHelper.getDownloadFile(activity)

            else -> {
                // Only this branch casts to Activity. A non-Activity context throws
                // ClassCastException here, while kinds 0 and 1 accept any Context.
                val message = (activity as Activity).getString(R.string.reward_ad_is_not_ready_yet)
                StringFormatHelper.showToast(message, 1, Handler(Looper.getMainLooper()))
                // Unit is returned so both branches fit the Any? result type.
                Unit
            }
        }
    }
}
