/*
 * Follows the same load-result flow as ShowRewardHandler but has no kind switch. It drops the
 * result if the popup was closed; otherwise it dismisses the dialog and either shows the
 * highest-priority ad or reports not_show_time_out and shows a loading-failed toast.
 */
package ads.reward

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ads.AdFeedbackAction
import com.tv.reelrocket.R
import appcontext.AppContextHolder
import util.StringFormatHelper
import kotlin.jvm.internal.Ref
import reward.AdLoadingDialog
import adtype.AdType
import tracking.reportNotShown

class ShowRewardResultHandler(private val state: Ref.BooleanRef, private val dialog: AdLoadingDialog, private val activity: Activity?, private val sceneId: String, private val onSuccess: (() -> Unit)?, private val onFailure: (() -> Unit)?, private val onClosed: (() -> Unit)?, private val onTimeout: (() -> Unit)?): (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        // The user already closed the loading popup
        if (state.element) return
        dialog.dismiss()
        if (loaded) {
            // Here onSuccess and onFailure come first, followed by the action from
            // AdFeedbackAction.showRewardNotReadyB, onClosed and the unwrapped onTimeout, which is
            // a different argument order from the call in ShowRewardHandler.
            AdShower.showHighestPriorityAd(
                activity,
                sceneId,
                onSuccess,
                onFailure,
                AdFeedbackAction.showRewardNotReadyB(),
                onClosed,
                onTimeout
            )
        } else {
            reportNotShown(AdType.RewardedVideo, sceneId, "not_show_time_out")
            StringFormatHelper.showToast(AppContextHolder.getContext().getString(R.string.reward_loading_failed), 1, Handler(Looper.getMainLooper()))
        }
    }
}
