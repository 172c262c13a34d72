/*
 * Runs one deferred action chosen by action, casting any and obj to the types that branch needs.
 * Values other than 0, 1 and 5 do nothing.
 */
package ad.callback

import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.shortplay.api.PSSDK
import com.shortlive.ads.max.MaxShortNativeAd
import com.shortlive.ads.max.MaxShortRewardAd
import com.tv.reelrocket.ui.me.UploadDataActivity
import app.dispatch.MessageRunnable
import ad.scene.AdLoadCallback

class SwitchRunnable(val action: Int, val any: Any?, val obj: Any?) : Runnable {
    override fun run() {

        when (action) {
            // Actions 0 and 1 hand the ad and its AdLoadCallback to the matching onLoadTimeout.
            // Here obj must be an AdLoadCallback, or the cast throws.
            0 -> {
                MaxShortNativeAd.onLoadTimeout(any as MaxShortNativeAd, obj as AdLoadCallback)
                return
            }
            1 -> {
                MaxShortRewardAd.onLoadTimeout(any as MaxShortRewardAd, obj as AdLoadCallback)
                return
            }
            // Action 5 builds a text from the error's code and msg, where a null error puts "null"
            // in both places. It posts the text to the main looper and then hides the activity's
            // loading view.
            5 -> {
                val activity: UploadDataActivity = obj as UploadDataActivity;
                val erro: PSSDK.ErrorInfo? = any as PSSDK.ErrorInfo?;
                val result: String = "首页加载失败_error_" + erro?.code + "_msg=" + erro?.msg;
                Handler(Looper.getMainLooper()).post(MessageRunnable(result, 1))
                activity.setLoadingVisible(false);
                return;
            }
        }

    }
}
