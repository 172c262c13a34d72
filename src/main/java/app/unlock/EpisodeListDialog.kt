/*
 * Shows a drama in a bottom sheet: its cover, title, description and its episodes split into tabs
 * of 25 in a ViewPager2. onCreateView binds the layout by hand and fails naming the first missing
 * view. onViewCreated then uses playInfo, which has to be set before the view is created, because
 * otherwise nothing is filled in. It builds one EpisodeListFragment per page, opens the page
 * holding the current episode and subscribes to purchase, select and purchase-success events until
 * the fragment is destroyed.
 */
package app.unlock

import androidx.viewbinding.ViewBindings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import coil.Coil as ImageLoaders
import app.api.ShortPlayPagerAdapter
import app.binding.FragmentVideoListBottomBinding
import app.core.TaskDispatcher as TabConfigStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BottomDialogFragment
import reward.DialogDismissListener
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import abtest.AppUtils.trackAnalyticsEvent
import coil.request.ImageRequest.Builder as ImageRequestBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.VideoDetailBean
import kotlinx.coroutines.launch
import com.drake.channel.ChannelScope

class EpisodeListDialog : BottomDialogFragment() {

    private lateinit var binding: FragmentVideoListBottomBinding

    companion object {
        /**
         * Episodes per tab page; the paging maths in onViewCreated depends on it.
         */
        private const val PAGE_SIZE = 25
        const val INITIAL_PAGE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super creates the dialog, or the dialog would not use the
        // frameless BottomSheetDialog theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        val root = inflater.inflate(R.layout.fragment_video_list_bottom, null, false)
        // Bind the required child views; a missing one fails with its resource name
        var id = R.id.ivImage
        // id always holds the last ID looked up, so the exception below names the first view that
        // is missing.
        val ivImage = ViewBindings.findChildViewById(root, id) as ImageView?
        if (ivImage != null) {
            id = R.id.pb
            // The progress bar only has to exist; it is not passed into the binding.
            if (ViewBindings.findChildViewById(root, id) as ProgressBar? != null) {
                id = R.id.tabLayout
                val tabLayout = ViewBindings.findChildViewById(root, id) as TabLayout?
                if (tabLayout != null) {
                    id = R.id.tvDes
                    val tvDes = ViewBindings.findChildViewById(root, id) as TextView?
                    if (tvDes != null) {
                        id = R.id.tvTitle
                        val tvTitle = ViewBindings.findChildViewById(root, id) as TextView?
                        if (tvTitle != null) {
                            id = R.id.viewPager
                            val viewPager = ViewBindings.findChildViewById(root, id) as ViewPager2?
                            if (viewPager != null) {
                                // The layout's root must be a LinearLayout for this cast.
                                binding = FragmentVideoListBottomBinding(root as LinearLayout, ivImage, tabLayout, tvDes, tvTitle, viewPager)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var playInfo: ShortPlayInfo? = null

    /** The drama, under the name the detail page and the tab labels use. */
    var shortPlayInfo by ::playInfo

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without playInfo the method returns at once, leaving the views empty and registering no
        // listeners or subscriptions.
        val playInfo = playInfo?: return
        trackAnalyticsEvent(AnalyticsEvent.POPUP_SHOW, AnalyticsParam.SHOW to "selected_ep_popup")
        dialog?.setOnDismissListener(DialogDismissListener(this, 1))
        val ivImage = binding.ivImage
        val coverImage = playInfo.coverImage
        val imageLoader = ImageLoaders.imageLoader(ivImage.context)
        val requestBuilder = ImageRequestBuilder(ivImage.context)
        requestBuilder.data(coverImage)
        requestBuilder.target(ivImage)
        // Coil loads the cover asynchronously into ivImage.
        imageLoader.enqueue(requestBuilder.build())
        binding.tvTitle.text  = playInfo.title
        binding.tvDes.text  = playInfo.desc

        val list = ArrayList<Any?>()
        val total = playInfo.total
        // totalPage is the last page index, and the last page is shortened when total is not a
        // multiple of 25. For example, 50 episodes give pages 0..1 of 25 each, while 51 give pages
        // 0..2 with one episode on the last. A total of 0 gives -1, so no pages are built.
        val totalPage = if (total % PAGE_SIZE == 0) {
            (total / PAGE_SIZE) - 1
        } else {
            total / PAGE_SIZE
        }
        var checked = 0
        for (i in 0..totalPage) {
            val chapters = ArrayList<VideoDetailBean>()
            val count: Int

            if (i == totalPage) {
                count = if (total % PAGE_SIZE != 0) {
                    total % PAGE_SIZE
                } else {
                    PAGE_SIZE
                }
            } else {
                count = PAGE_SIZE
            }
            for (j in 0 until count) {
                // Episode numbers are 1-based: page 1, j = 0 gives episode 26.
                val index = j + 1 + i * PAGE_SIZE
                val isS = index == playInfo.current
                // checked ends up as the page that holds playInfo.current, and it stays 0 if
                // current is outside 1..total.
                if(isS){
                    checked = i
                }
                chapters.add(VideoDetailBean(index,isS,playInfo.id,playInfo.freeEpisodes,"",0))
            }
            val episodeListFragment = EpisodeListFragment()
            // callback is set through the class, not this instance, so every page sees the same
            // null.
            EpisodeListFragment.callback = null

            episodeListFragment.arguments = Bundle().apply {
                putParcelableArrayList("data", chapters)
            }
            list.add(episodeListFragment)
        }
        // Keeps up to 10 pages on each side of the visible one alive.
        binding.viewPager.offscreenPageLimit = 10
        binding.viewPager.adapter = ShortPlayPagerAdapter(list, this)
        // Supplies tab setup for the pages in list and is handed to TabLayoutMediator as its
        // configuration strategy.
        val strategy = TabConfigStrategy(16, list, this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, strategy).attach()
        // Jumps straight to the current episode's page without scrolling.
        binding.viewPager.setCurrentItem(checked, false)

        // Episode events are received until ON_DESTROY
        val purchaseHandler = EpisodeEventHandler(this, null, 0)
        // Each ChannelScope is cancelled at ON_DESTROY, which ends its collector's loop and frees
        // its subscription. The empty arrays accept events with any tag.
        val lifeEvent = Lifecycle.Event.ON_DESTROY
        ChannelScope(this, lifeEvent).launch {
            collectPurchaseEvents(emptyArray(), purchaseHandler)
        }
        val selectHandler = EpisodeEventHandler(this, null, 1)
        ChannelScope(this, lifeEvent).launch {
            collectSelectEvents(emptyArray(), selectHandler)
        }
        val successHandler = EpisodeEventHandler(this, null, 2)
        ChannelScope(this, lifeEvent).launch {
            collectPurchaseSuccessEvents(emptyArray(), successHandler)
        }
    }
}
