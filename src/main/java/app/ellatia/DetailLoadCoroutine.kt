/*
 * Loads a short play's details and mounts the PSSDK detail player inside the detail activity, and
 * it runs as a suspend lambda on a CoroutineScope. It fires the point request, awaits the info
 * request and writes the result into the activity's fields. It then picks the start episode, saves
 * it to PlayProgressPrefs, builds the ShortPlay and config, and adds the resulting fragment to
 * flContainer. The activity is the shared state that every step reads or changes. The coin balance
 * is stored only after all of this is done.
 */
package app.ellatia

import com.drake.net.Get
import app.ellatia.VideoDetailHandler as DetailRequestBlock
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.drake.net.Post
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PointBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.video.VideoDetailActivity
import app.binding.DetailPageBinding
import kotlinx.coroutines.CoroutineScope
import app.prefs.PlayProgressPrefs
import app.prefs.UserPrefs

class DetailLoadCoroutine(private val activity: VideoDetailActivity) : suspend (CoroutineScope) -> Unit {

    /**
     * The second argument is ignored, so this builds the same object as the primary constructor.
     */
    constructor(activity: VideoDetailActivity, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        activity.apply {
            // The point request runs alongside the info request and is awaited last
            val pointDeferred = scope.Post<PointBean>("ellatia/user/point")
            this.shortPlayInfo = scope.Get<ShortPlayInfo>(
                "ellatia/info/v2",
                block = DetailRequestBlock(this@DetailLoadCoroutine.activity, 11)
            ).await()
            // This runs after the await because the awaited result replaces shortPlayInfo, and
            // setting the id earlier would be lost.
            shortPlayInfo!!.ellatiaId = this.getShortPlayId2()
            (this.binding as DetailPageBinding).collectButton.isSelected = this.shortPlayInfo?.collect == 1
            // The server's current episode is used when positive, and otherwise play starts at 1.
            // For example, current 0 gives 1 and current 4 gives 4. A positive getPlayNextIndex2
            // overrides both, so 3 gives 4.
            var playIndex = if (shortPlayInfo!!.current > 0) shortPlayInfo!!.current else 1
            if (this.getPlayNextIndex2() > 0) {
                playIndex = this.getPlayNextIndex2() + 1
            }
            val stateLayout = (this.binding as DetailPageBinding).stateLayout
            stateLayout.showContent()
            val ellatiaId = this.getShortPlayId2()
            // The chosen index is saved under the play id before the fragment exists, so the
            // stored progress matches startPlayIndex.
            PlayProgressPrefs.setInt(playIndex, ellatiaId)
            val info = this.shortPlayInfo!!
            val shortPlay = ShortPlay(
                info.id,
                info.title,
                info.total,
                info.progressState,
                info.desc,
                info.coverImage,
                info.language
            )
            val config = PSSDK.DetailPageConfig.Builder().apply {
                hideLeftTopCloseAndTitle(false) { this@DetailLoadCoroutine.activity.closeVideo(); true } // 左上角 x
                startPlayIndex(playIndex) // 开始播放的剧集序号
                enableAutoPlayNext(true) // 开启自动连播
            }.build()
            this.shortPlayFragment = PSSDK.createDetailFragment(shortPlay, config, ShortPlayDetailListener(this@DetailLoadCoroutine.activity))
            // If createDetailFragment returns null, no transaction runs and the container stays
            // empty.
            this.shortPlayFragment?.let { fragment ->
                this.supportFragmentManager.beginTransaction().apply {
                    add(R.id.flContainer, fragment)
                    show(fragment)
                    commit()
                }
            }
            // Opened by the Shorts page's episode-list button: the list shows as its own button shows it.
            if (intent.getBooleanExtra("openVideoList", false)) DetailRequestBlock(this@DetailLoadCoroutine.activity, 7)((this.binding as DetailPageBinding).btnList)
            // This is awaited only after the fragment is committed, so if the point request fails,
            // the exception surfaces with the player already shown.
            UserPrefs.setUserCoins(pointDeferred.await().point)
        }
    }
}
