package ads.reward

import ad.scene.RewardCallback

/** Grants a rewarded ad's reward by running [onRewarded]; null grants nothing. */
class RewardCallbackImpl(override val onRewarded: (() -> Unit)?) : RewardCallback
