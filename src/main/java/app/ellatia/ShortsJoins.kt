/*
 * Name joins for the Shorts and player pages, plus the like button's collect toggle run in its own
 * coroutine scope.
 */
package app.ellatia

import app.binding.VideoPlayerBinding
import app.binding.ViewPagerVideoBinding
import kotlinx.coroutines.coroutineScope

/** The YouTube page's player listener (type 0). */
typealias FragmentPlayerListener = YouTubePlayerListener

val VideoPlayerBinding.youTubePlayerView get() = youtubePlayerView

/** The Shorts page's like button: collect or uncollect the drama (ellatia/collect/v1). */
suspend fun ShortPlayVideoFragment.onFeedbackClickCore() = coroutineScope {
    // The cast throws ClassCastException when the page's binding is of another type.
    CollectToggleJob(this@onFeedbackClickCore, (binding as ViewPagerVideoBinding).btnLikeIt)(this)
}

/** The Shorts page's view model (it only launches the page's requests): the drama view model. */
typealias EllatiaViewModel = ShortPlayViewModel
