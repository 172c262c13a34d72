/*
 * Shows the episodes passed in the "data" argument as a five-column grid and routes each tap by
 * the episode's typeSDK. initView reads the list and initListeners sets up the recycler and then
 * gives it that list as models, so initView must run first or the grid is empty. For typeSDK 0, a
 * locked episode posts PurchaseVideoEvent, while an unlocked one is marked selected, broadcasts
 * SelectVideoEvent and starts playback in a VideoDetailActivity host. For typeSDK 1, the host is
 * treated as VideoJOWODetailActivity and told to play the tapped index. initData listens for
 * SelectVideoEvent and moves the selection flag to the matching item.
 */
package app.unlock

import android.os.Build
import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import base.BaseFragment as BaseBindingFragment
import abtest.AppUtils.trackAnalyticsEvent
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PurchaseVideoEvent
import com.tv.reelrocket.data.model.SelectVideoEvent
import com.tv.reelrocket.data.model.VideoDetailBean
import com.tv.reelrocket.databinding.FragmentRecyclerBinding
import com.tv.reelrocket.ui.video.VideoDetailActivity
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import reward2.MultiActionLambda

class EpisodeListFragment : BaseBindingFragment<FragmentRecyclerBinding>(R.layout.fragment_recycler) {
    /**
     * Stays null until initView runs, and stays null if the argument is absent; then the grid has
     * no models and unlocked typeSDK 0 taps do nothing.
     */
    var videoList: ArrayList<VideoDetailBean>? = null

    override fun createBinding(view: View) = FragmentRecyclerBinding.bind(view)

    override fun initView() {
        // The typed getParcelableArrayList overload only exists from API 33, so older devices use
        // the untyped call.
        videoList = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelableArrayList("data", VideoDetailBean::class.java)
        } else {
            arguments?.getParcelableArrayList<VideoDetailBean>("data")
        }
    }

    override fun initListeners() {
        binding.recycler.apply {
            grid(5)
            divider { MultiActionLambda.dividerStyle(this) }
            setup {
                addType<VideoDetailBean>(R.layout.item_video_select)
                onBind { MultiActionLambda.videoSelectBind(this) }
                onClick(R.id.itemVideo) {
                    val video = getModel<VideoDetailBean>()
                    when(video.typeSDK){
                        0 -> {
                            // An episode is locked only when its index is strictly above
                            // freeEpisodes; with freeEpisodes 5, episode 5 plays and episode 6
                            // triggers a purchase.
                            if (video.index > video.freeEpisodes) {
                                trackAnalyticsEvent(
                                    AnalyticsEvent.SELECTED_EP_POPUP_ACTION,
                                    AnalyticsParam.ACTION to "click_locked_ep",
                                )
                                // The purchase request is broadcast as an event rather than
                                // handled in this fragment.
                                sendEvent(PurchaseVideoEvent(video.index))
                            } else {
                                videoList?.let {
                                    // The flag is set before the event is sent; the
                                    // SelectVideoEvent handler in initData then sets it on the
                                    // matching item and clears it on the others.
                                    video.select = true
                                    // Only a VideoDetailActivity host sends the event and starts
                                    // playback; any other host just gets the selection flag.
                                    when (activity) {
                                        is VideoDetailActivity ->  {
                                            trackAnalyticsEvent(
                                                AnalyticsEvent.SELECTED_EP_POPUP_ACTION,
                                                AnalyticsParam.ACTION to "click_unclock_ep",
                                            )
                                            sendEvent(SelectVideoEvent(video.index))
                                            (activity as VideoDetailActivity).shortPlayFragment?.startPlayIndex(video.index)
                                        }
                                    }
                                }
                            }
                        }
                        1 -> {
                            // Unlike typeSDK 0, locked and unlocked episodes both continue to the
                            // callback and playback below; the lock only changes the analytics
                            // action.
                            if (video.index > video.freeEpisodes) {
                                trackAnalyticsEvent(
                                    AnalyticsEvent.SELECTED_EP_POPUP_ACTION,
                                    AnalyticsParam.ACTION to "click_locked_ep",
                                )
                            }else{
                                trackAnalyticsEvent(
                                    AnalyticsEvent.SELECTED_EP_POPUP_ACTION,
                                    AnalyticsParam.ACTION to "click_unclock_ep",
                                )
                            }
                            // The callback lives in the companion, so it is shared by every
                            // instance of this fragment.
                            onSelectCallback?.invoke()
                            if (activity != null) {
                                // The cast requires the host to be VideoJOWODetailActivity
                                // whenever a typeSDK 1 episode is tapped.
                                val detailActivity = activity as VideoJOWODetailActivity
                                val index = video.index
                                // The index is stored on shortPlayInfo before playCurrentEpisode
                                // is called.
                                detailActivity.shortPlayInfo?.current = index
                                detailActivity.playCurrentEpisode()
                            }
                        }
                    }
                }
            }
        }
        // Models are assigned after setup so the VideoDetailBean item type is already registered.
        binding.recycler.bindingAdapter.models = videoList
    }

    override fun initData() {
        receiveEvent<SelectVideoEvent> { event ->
            videoList?.forEach { it.select = it.index == event.index }
            // A full refresh is needed because any item's select flag may have changed, not just
            // the tapped one.
            binding.recycler.bindingAdapter.notifyDataSetChanged()
        }
    }

    override fun initLayout() {

    }

    companion object{
        var onSelectCallback: (() -> Unit)? = null

        /** The same callback, under the name the episode chooser clears. */
        var callback: (() -> Unit)?
            get() = onSelectCallback
            set(value) {
                // Both names share one backing field, so setting either one replaces the callback
                // seen through the other.
                onSelectCallback = value
            }
    }
}
