/*
 * Loads the drama's info into the detail activity, picks the episode to start from and shows the
 * content. The GET runs on Dispatchers.IO under its own SupervisorJob and is awaited. A failure is
 * therefore rethrown here, and nothing below runs.
 */
package app.ellatia

import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob

class LoadEllatiaInfo(private val activity: VideoJOWODetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val initBlock = DetailActionHandler(activity, 1)
        val deferred = scope.async(Dispatchers.IO + SupervisorJob()) {
                ShortPlayInfoRequest3("ellatia/info/v2", null, initBlock)(this)
            }
        activity.shortPlayInfo = deferred.await()
        val info = activity.shortPlayInfo!!
        info.ellatiaId = activity.getShortPlayId3()
        activity.viewModel.collectState.value = info.collect == 1
        // Starts from the saved episode (or 1), replaced by the one after playNextIndex when that
        // is set, then capped at freeEpisodes: current 0, playNextIndex 3 and freeEpisodes 2 give
        // 4, then 2.
        var episode = if (info.current > 0) info.current else 1
        if (activity.playNextIndex > 0) {
            episode = activity.playNextIndex + 1
        }
        if (episode > info.freeEpisodes) {
            episode = info.freeEpisodes
        }
        activity.binding.stateLayout.showContent()
        info.current = episode
    }
}
