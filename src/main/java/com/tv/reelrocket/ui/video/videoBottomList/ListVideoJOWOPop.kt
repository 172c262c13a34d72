package com.tv.reelrocket.ui.video.videoBottomList

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.d0_2
import androidx.viewpager2.widget.ViewPager2
import animation.AnimationSetBuilder
import animation.TranslationConfig
import com.google.android.material.tabs.TabLayout
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.ui.video.VideoJOWODetailActivity
import ma.d_2
import app.view.attach.h_2
import razerdp.basepopup.BasePopupWindow
import scope.launchInView
import app.unlock.VideoDetailDismissListener

//剧集列表弹窗
class ListVideoJOWOPop(mContext: VideoJOWODetailActivity, private var playInfo: ShortPlayInfo, epLiveData: d0_2<*>) : BasePopupWindow(mContext) {

    /**
     * Set in onViewCreated; null until the content view exists.
     */
    private var coverImageView: ImageView?=null
    private var titleView: TextView?=null
    init {
        // The content view must be set first, because onViewCreated looks up its views by ID in
        // fragment_video_list_bottom.
        setContentView(createPopupById(R.layout.fragment_video_list_bottom))
        m(true)
        o(true)
        popupGravity = Gravity.BOTTOM
        // The listener is handed the host activity passed to this popup.
        onDismissListener = VideoDetailDismissListener(mContext)
    }
    override fun onCreateShowAnimation(): Animation? {
        return AnimationSetBuilder().addConfig(TranslationConfig.DEFAULT).getInAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        // Exit uses CENTER while entry uses DEFAULT, so the show and dismiss motions differ.
        return AnimationSetBuilder().addConfig(TranslationConfig.CENTER).getOutAnimation()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(contentView: View) {
        val loadingView = contentView.findViewById<ProgressBar>(R.id.pb)
        coverImageView = contentView.findViewById<ImageView>(R.id.ivImage)
        titleView = contentView.findViewById<TextView>(R.id.tvTitle)
        val pager = contentView.findViewById<ViewPager2>(R.id.viewPager)
        val tabLayout = contentView.findViewById<TabLayout>(R.id.tabLayout)
        val app = ReelRocketAPP.instance
        // Skipped when the layout has no ivImage view.
        coverImageView?.let { imageView ->
            val coverImage = playInfo.coverImage
            val imageLoader = d_2.u(imageView.context)
            val requestBuilder = h_2(imageView.context)
            requestBuilder.c = coverImage
            requestBuilder.b(imageView)
            imageLoader.b(requestBuilder.a())
        }
        titleView?.text=playInfo.title

        // Runs in a coroutine scope bound to the popup's content view
        launchInView(contentView) {
            // Looked up again through the popup's contentView property rather than the
            // onViewCreated parameter.
            this@ListVideoJOWOPop.contentView.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        }
    }
}
