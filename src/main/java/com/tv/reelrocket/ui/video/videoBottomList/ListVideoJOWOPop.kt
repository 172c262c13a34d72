/*
 * Shows a bottom popup listing the episodes of one drama, described by playInfo, in tabbed pages
 * of up to 25. The init block sets the layout, back-press and outside-tap dismissal, and bottom
 * gravity. onViewCreated then fills the cover and title at once. Inside a coroutine bound to the
 * content view, it awaits loadEllatiaInfo, hides the spinner and calls showEpisodes, which builds
 * the pager and its tab labels from playInfo.total and playInfo.current.
 */
package com.tv.reelrocket.ui.video.videoBottomList

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import animation.AnimationSetBuilder
import animation.TranslationConfig
import com.google.android.material.tabs.TabLayout
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import coil.Coil
import coil.request.ImageRequest
import razerdp.basepopup.BasePopupWindow
import abtest.ScopeHelpers.Companion.launchInView
import app.api.ShortPlayPagerAdapter
import app.unlock.EpisodeListFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.tv.reelrocket.data.model.VideoDetailBean
import android.os.Bundle
import app.unlock.VideoDetailDismissListener
import app.unlock.loadEllatiaInfo

//剧集列表弹窗
class ListVideoJOWOPop(mContext: VideoJOWODetailActivity, var playInfo: ShortPlayInfo, epLiveData: MutableLiveData<*>) : BasePopupWindow(mContext) {

    /**
     * Set in onViewCreated from the layout and null before it runs.
     */
    private var coverImageView: ImageView?=null
    private var titleView: TextView?=null
    init {
        // onViewCreated looks up pb, ivImage, tvTitle, viewPager and tabLayout in this layout, so
        // those ids must exist in it.
        setContentView(createPopupById(R.layout.fragment_video_list_bottom))
        setBackPressEnable(true)
        setOutSideDismiss(true)
        popupGravity = Gravity.BOTTOM
        // Built from the hosting activity, which handles what follows closing the list.
        onDismissListener = VideoDetailDismissListener(mContext)
    }
    /**
     * Slides in with the DEFAULT translation and slides out with CENTER.
     */
    override fun onCreateShowAnimation(): Animation? {
        return AnimationSetBuilder().addConfig(TranslationConfig.DEFAULT).getInAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationSetBuilder().addConfig(TranslationConfig.CENTER).getOutAnimation()
    }

    /**
     * Coil's enqueue returns a Disposable that is not kept, so the lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(contentView: View) {
        val loadingView = contentView.findViewById<ProgressBar>(R.id.pb)
        coverImageView = contentView.findViewById<ImageView>(R.id.ivImage)
        titleView = contentView.findViewById<TextView>(R.id.tvTitle)
        val pager = contentView.findViewById<ViewPager2>(R.id.viewPager)
        val tabLayout = contentView.findViewById<TabLayout>(R.id.tabLayout)
        val app = ReelRocketAPP.instance
        // The cover loads asynchronously into the view and does not wait for the episode data.
        coverImageView?.let { imageView ->
            val coverImage = playInfo.coverImage
            val imageLoader = Coil.imageLoader(imageView.context)
            val requestBuilder = ImageRequest.Builder(imageView.context)
            requestBuilder.data(coverImage)
            requestBuilder.target(imageView)
            imageLoader.enqueue(requestBuilder.build())
        }
        titleView?.text=playInfo.title

        // Runs in a coroutine scope bound to the popup's content view
        contentView.launchInView {
            // The drama's info is loaded again first (its unlocked and current episodes).
            loadEllatiaInfo(this@ListVideoJOWOPop)
            // The spinner is hidden only after loadEllatiaInfo returns, so it stays visible during
            // the reload.
            this@ListVideoJOWOPop.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            showEpisodes(pager!!, tabLayout!!)
        }
    }

    /**
     * The episodes in pages of 25 (EpisodeListFragment's JOWO rows): a tap closes the list and
     * plays that episode on the page.
     */
    private fun showEpisodes(pager: ViewPager2, tabLayout: TabLayout) {
        val pages = ArrayList<Any?>()
        // Each page starts at 1, 26, 51 and so on; a total of 60 gives pages 1-25, 26-50 and
        // 51-60, and a total of 0 gives no pages.
        for (first in 1..playInfo.total step 25) {
            val rows = ArrayList<VideoDetailBean>()
            // minOf clamps the last page to total.
            for (index in first..minOf(first + 24, playInfo.total)) {
                // Only the episode equal to playInfo.current is flagged as current.
                rows.add(VideoDetailBean(index, index == playInfo.current, playInfo.id, playInfo.freeEpisodes, playInfo.coverImage, 1))
            }
            pages.add(EpisodeListFragment().apply { arguments = Bundle().apply { putParcelableArrayList("data", rows) } })
        }
        // The static callback is replaced each time the list is shown, so a selection closes only
        // the latest popup.
        EpisodeListFragment.onSelectCallback = { dismiss() }
        // context is the VideoJOWODetailActivity passed to the constructor.
        pager.adapter = ShortPlayPagerAdapter(pages, context as VideoJOWODetailActivity)
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.text = "${position * 25 + 1}-${minOf((position + 1) * 25, playInfo.total)}"
        }.attach()
    }
}
