/*
 * Handles the load result for a rewarded ad that waits behind an AdLoadingDialog. If the flag
 * shows that the user closed the popup, it does nothing. Otherwise it dismisses the dialog and
 * then either hands off to AdShower.showHighestPriorityAd or, when loading failed, reports
 * not_show_time_out and shows a loading-failed toast. A closer such as LoadingPopupCloser has to
 * set the flag before this runs for the result to be dropped.
 */
package ads.reward

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.tv.reelrocket.R
import appcontext.AppContextHolder
import util.StringFormatHelper
import callbacks.TimeoutCallback
import kotlin.jvm.internal.Ref
import reward.AdLoadingDialog
import adtype.AdType
import tracking.reportNotShown

class ShowRewardHandler(private val state: Ref.BooleanRef, private val dialog: AdLoadingDialog, private val activity: Activity?, private val sceneId: String, private val onSuccess: (() -> Unit)?, private val onFailure: (() -> Unit)?, private val onTimeout: (() -> Unit)?, private val kind: Int): (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        when (kind) {
            // The two kind branches differ only in the number given to TimeoutCallback: 1 here and
            // 4 below.
            0 -> {
                // The user already closed the loading popup
                if (state.element) return
                // The dialog is dismissed before either outcome so it does not stay up over the ad
                // or the toast.
                dialog.dismiss()
                if (loaded) {
                    // The two callback slots after sceneId are null here, and onTimeout is wrapped
                    // in TimeoutCallback rather than passed directly.
                    AdShower.showHighestPriorityAd(
                        activity,
                        sceneId,
                        null,
                        null,
                        TimeoutCallback(onTimeout, 1),
                        onSuccess,
                        onFailure
                    )
                } else {
                    // Any false result is reported with the timeout reason.
                    reportNotShown(AdType.RewardedVideo, sceneId, "not_show_time_out")
                    StringFormatHelper.showToast(AppContextHolder.getContext().getString(R.string.reward_loading_failed), 1, Handler(Looper.getMainLooper()))
                }
                return
            }
            else -> {
                // As in kind 0, a closed popup means the result is dropped and the dialog is left
                // as it is.
                if (state.element) return
                dialog.dismiss()
                if (loaded) {
                    AdShower.showHighestPriorityAd(
                        activity,
                        sceneId,
                        null,
                        null,
                        TimeoutCallback(onTimeout, 4),
                        onSuccess,
                        onFailure
                    )
                } else {
                    reportNotShown(AdType.RewardedVideo, sceneId, "not_show_time_out")
                    StringFormatHelper.showToast(AppContextHolder.getContext().getString(R.string.reward_loading_failed), 1, Handler(Looper.getMainLooper()))
                }
                return
            }
        }
    }
}
