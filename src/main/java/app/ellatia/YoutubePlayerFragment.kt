/*
 * Binds the player layout by hand, registers the YouTube player view with the fragment's view
 * lifecycle together with a player listener, and mirrors fragment pause and resume onto the player
 * and the playing flag. The player reference starts null, and nothing in this class assigns it.
 */
package app.ellatia

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import base.BaseFragment as BaseBindingFragment
import app.binding.VideoPlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.tv.reelrocket.R

/**
 * Fragment hosting a YouTubePlayerView.
 *
 * Pauses and resumes playback together with the fragment.
 */
class YoutubePlayerFragment :
    BaseBindingFragment<VideoPlayerBinding>(R.layout.fragment_video_youtube_player_list) {

    var playing = false

    var youTubePlayer: YouTubePlayer? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun bindView(view: View): VideoPlayerBinding {
        // id tracks the last lookup, so the exception below names whichever view was missing
        // first; with no progressBar it names progressBar and never checks the player view.
        var id = R.id.progressBar
        val pb = ViewBindings.findChildViewById(view, id) as ProgressBar?
        if (pb != null) {
            id = R.id.youTubePlayerView
            val p = ViewBindings.findChildViewById(view, id) as YouTubePlayerView?
            if (p != null) {
                // Assumes the root view is a ConstraintLayout; any other root throws
                // ClassCastException.
                return VideoPlayerBinding(view as ConstraintLayout, pb, p)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupPlayer() {
        val binding = binding as VideoPlayerBinding
        // The player view observes the fragment's view lifecycle, so it follows the view's lifecycle
        // events.
        viewLifecycleOwner.lifecycle.addObserver(binding.youTubePlayerView)

        val listener = FragmentPlayerListener(this, 0)
        binding.youTubePlayerView.addYouTubePlayerListener(listener)
    }

    override fun onRefreshData() {}

    override fun onReleaseData() {}

    override fun onPrepareData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        this.playing = false
        // The ?. skips pausing while youTubePlayer is null; playing is cleared either way, and
        // onResume likewise sets it before trying to play.
        youTubePlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        playing = true
        youTubePlayer?.play()
    }
}
