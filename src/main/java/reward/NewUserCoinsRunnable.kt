/*
 * Delayed task for the new-user coins dialog. Index 0 loads a native ad into the new_user_double
 * slot if one is registered under native_ad. Any other index clears the dialog's native layout and
 * then dismisses the dialog.
 */
package reward

import ads.reward.AdShower
import ads.reward.RewardCallback
import feedback.PopupLambda
import app.lifecycle.AppState

class NewUserCoinsRunnable(val dialog: NewUserRewardCoinsDialog, val i: Int) : Runnable {
    override fun run() {
        when(i){
            0-> {
                val native = AppState.getAd("native_ad")
                native?.load("new_user_double", AdShower.rewardDisplayId, RewardCallback(0, PopupLambda(dialog, 15)))

            }
            else->{
                dialog.nativeLayout = null
                dialog.dismiss()
            }


        }

    }
}
