/*
 * Runs when the rewarded-video loading popup is closed. It reports a not-shown event for the scene
 * with the reason not_show_close_loading_pop and sets the Ref.BooleanRef flag. ShowRewardHandler
 * and ShowRewardResultHandler return early when a flag like this is true.
 */
package ads.reward

import kotlin.jvm.internal.Ref
import adtype.AdType
import tracking.reportNotShown

// Marks the loading popup as closed so a later load result is ignored
class LoadingPopupCloser(private val sceneId: String, private val state: Ref.BooleanRef, private val kind: Int): () -> Unit {
    override fun invoke() {
        // All three kind branches report the event and set the flag in the same way.
        when (kind) {
            0 -> {
                reportNotShown(AdType.RewardedVideo, sceneId, "not_show_close_loading_pop")
                state.element = true
                return
            }
            1 -> {
                reportNotShown(AdType.RewardedVideo, sceneId, "not_show_close_loading_pop")
                state.element = true
                return
            }
            else -> {
                reportNotShown(AdType.RewardedVideo, sceneId, "not_show_close_loading_pop")
                state.element = true
                return
            }
        }
    }
}
