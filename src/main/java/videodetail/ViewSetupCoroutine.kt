/*
 * A suspend block run with a coroutine scope: it builds a RecommendLoader on the activity's view
 * model and invokes it with that same scope, so the loading runs in whatever scope the caller
 * provides.
 */
package videodetail

import app.ellatia.RecommendLoader
import com.tv.reelrocket.ui.video.VideoDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Started with the detail page's views: loads the hot dramas that leaving the page may recommend,
 * and whether the recommend pop may show now.
 */
class ViewSetupCoroutine(
    private val activity: VideoDetailActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        RecommendLoader(activity.viewModel)(scope)
    }
}
