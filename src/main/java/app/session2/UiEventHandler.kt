/*
 * Applies app events to screens: a tab change goes to the activity, a homepage float-play event
 * fills the home floating player, a coin update rewrites the count on the me screen, and a video
 * selection deselects other episodes. Each handler casts the fragment's binding to the layout type
 * it expects, so a fragment with a different binding throws ClassCastException.
 */
package app.session2

import android.util.Log
import android.view.View
import app.binding.DualRecyclerBinding
import databinding.FragmentHomeBinding
import app.binding.MeBinding as FragmentMeBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import com.tv.reelrocket.MainActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ChangeMainTab
import com.tv.reelrocket.data.model.SelectVideoEvent
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.ShowFloatPlay
import com.tv.reelrocket.data.model.UpdateCoinsEvent
import app.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector
import app.me.login.MeFragment
import app.unlock.EpisodeListFragment
import com.drake.brv.utils.bindingAdapter


fun handleChangeMainTab(activity: MainActivity, tabIndex: ChangeMainTab) {
    val targetIndex = tabIndex.index
    activity.switchTab(targetIndex)
}

fun handleShowFloatPlay(fragment: HomeFragment, showFloatPlay: ShowFloatPlay) {
    // Only the "homepage" tag is acted on; any other tag is ignored.
    when (showFloatPlay.tag) {
        "homepage" -> {
            updateFloatPlayVideo(fragment, showFloatPlay.data)
        }

    }
}

private fun updateFloatPlayVideo(fragment: HomeFragment, data: ShortPlayInfo) {
    val binding = fragment.binding as FragmentHomeBinding
    binding.floatPlayDes.visibility = View.VISIBLE
    binding.floatPlayBg.visibility = View.VISIBLE
    // Video details are stored as view tags on the background view, keyed by resource ids, so code
    // holding that view can read them back.
    binding.floatPlayBg.setTag(R.id.tag_video_id, data.id)
    binding.floatPlayBg.setTag(R.id.tag_video_sdk_type, data.sdkType)
    binding.floatPlayBg.setTag(R.id.tag_video_cover_image, data.coverImage)
    binding.floatPlayBg.setTag(R.id.tag_video_current, data.current)
    // A missing URL is stored as an empty string, so this tag is never null.
    binding.floatPlayBg.setTag(R.id.youtube_url, data.videoUrl ?: "")
    binding.floatPlayImage.visibility = View.VISIBLE
    binding.floatPlayTitle.visibility = View.VISIBLE
    binding.floatPlayRightPlay.visibility = View.VISIBLE
    binding.floatPlayTitle.text = data.title
    binding.floatPlayDes.text = "Episode ${data.current}"
    // Coil loads the cover asynchronously, rounding corners by the x4dp dimension converted to
    // pixels.
    binding.floatPlayImage.load(data.coverImage) {
        transformations(RoundedCornersTransformation(fragment.resources.getDimension(R.dimen.x4dp)))
    }
}

fun handleUpdateCoins(fragment: MeFragment, event: UpdateCoinsEvent) {
    val binding = fragment.binding as FragmentMeBinding
    binding.coinCount.text = event.coins.toString()
}

fun handleSelectVideo(fragment: EpisodeListFragment, event: SelectVideoEvent) {
    // A null list does nothing; only selected beans are touched, and each touched row is redrawn
    // by its list position.
    fragment.videoList?.forEachIndexed { index, videoDetailBean ->
        if (videoDetailBean.isSelect) {
            // The event is matched on the bean's own index field, not its list position; a
            // selected bean at position 1 with index 5 and an event index of 7 is deselected and
            // row 1 is redrawn.
            if (videoDetailBean.index == event.index) {
                (fragment.binding as DualRecyclerBinding).recycler.bindingAdapter
                    .notifyItemChanged(index)
            } else {
                videoDetailBean.isSelect = false
                (fragment.binding as DualRecyclerBinding).recycler.bindingAdapter
                    .notifyItemChanged(index)
            }
        }
    }
}

/** fragment_recycler's list (the binding names it rootView). */
private val DualRecyclerBinding.recycler get() = rootView
