package videodetail

import android.content.Intent
import com.tv.reelrocket.ui.me.LoginActivity
import com.tv.reelrocket.ui.video.VideoDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The detail page's answers to bus events, by kind: 0 a ResetVideoDetailCountDownEvent restarts
 * the timed reward, 1 a LoginPopEvent opens the login screen, 2 an UnlockTipsEvent (the unlock
 * tips ad was watched) unlocks the next locked episode by ad.
 */
class VideoEventHandler(
    private val activity: VideoDetailActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope, Any) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, event: Any) {
        when (kind) {
            0 -> activity.startCountDownReward()
            1 -> activity.startActivity(Intent(activity, LoginActivity::class.java))
            else -> activity.shortPlayInfo?.let {
                activity.viewModel.requestPlayVideo(activity, 0, it.freeEpisodes + 1, it.id, 1)
            }
        }
    }
}
