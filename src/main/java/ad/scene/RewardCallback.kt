/*
 * AdShower hands one to each reward-ad show, as a RewardCallbackImpl.
 */
package ad.scene

/** What a rewarded ad grants when the user earns its reward. */
interface RewardCallback {
    val onRewarded: (() -> Unit)?
}
