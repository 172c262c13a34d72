/*
 * Rewarded ad show contract: the dialog prompt defaults to true and the reward callback is
 * optional.
 */
package ads

import ad.scene.AdUnit
import ad.scene.FullscreenCallback
import ad.scene.RewardCallback
import android.app.Activity

abstract class RewardAd(adUnit: AdUnit): FullscreenAd(adUnit){
    abstract fun show(activity: Activity, dialogPrompt: Boolean = true, callback: FullscreenCallback, rewardCallback: RewardCallback? = null)

}
