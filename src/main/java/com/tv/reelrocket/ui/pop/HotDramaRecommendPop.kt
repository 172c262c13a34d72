/*
 * Shows a centred gallery banner of recommended dramas and keeps dramaId, coverImage, sdkType and
 * videoUrl set to the drama on screen. The page-change listener copies the selected drama into
 * those fields and both text views, and the same copy is done once for index 0 after the data is
 * set. The buttons and banner clicks get this pop, so their listeners read the current drama from
 * these fields. dramas must hold at least one item, since index 0 is read directly.
 */
package com.tv.reelrocket.ui.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import abtest.AppUtils
import reward.CoverBannerAdapter
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import razerdp.basepopup.BasePopupWindow
import app.home.BannerClickListener
import reward.HotDramaClickListener

class HotDramaRecommendPop(
    context: Context,
    private val dramas: List<ShortPlayInfo>,
    val callback: (Boolean) -> Unit
) : BasePopupWindow(context) {

    var titleView: TextView? = null
    var descView: TextView? = null
    var dramaId=0L
    var coverImage = ""
    var sdkType=0
    var videoUrl: String? = null
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** The drama the Get button opens, and the screen that opens it. */
    val shortPlayId get() = dramaId
    val activity get() = context

    fun showPopup() = showPopupWindow()

    init {
        setContentView(createPopupById(R.layout.dialog_hot_drama_recommend))
        val drawable = ColorDrawable(Color.parseColor("#e61b1b1b"))
        setBackground(drawable)
        // Back press and outside taps are both off, so only the buttons can close this pop.
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
    }
    override fun onViewCreated(contentView: View) {

        AppUtils.trackAnalyticsEvent(
            AnalyticsEvent.POPUP_SHOW,
            AnalyticsParam.SHOW to "drama_recommend"
        )
        titleView = findViewById(R.id.tvTitle)
        descView = findViewById(R.id.tvDes)
        // Both buttons share HotDramaClickListener, told apart by the second argument: 0 for Get,
        // 1 for close.
        findViewById<View>(R.id.btnGet).setOnClickListener(HotDramaClickListener(this, 0))
        findViewById<View>(R.id.ivClose).setOnClickListener(HotDramaClickListener(this, 1))

        val bannerView = findViewById<Banner<ShortPlayInfo, CoverBannerAdapter>>(R.id.recyclerDrama)
        val dp78 = contentView.context.resources.getDimension(R.dimen.x78dp)
        // Converts the x78dp resource into dp: resolved pixels over the pixels of a plain 78 dp,
        // times 78, so a match gives 78 and a resource 20% larger gives 93.6, truncated to 93.
        val arg1 = dp78 * 78f / BannerUtils.dp2px(78f)
        val dp18 = contentView.context.resources.getDimension(R.dimen.x18dp)
        val arg2 = dp18 * 18 / BannerUtils.dp2px(18f)
        bannerView.setBannerGalleryEffect(arg1.toInt(), arg2.toInt(), 0.82f)
        val datas = arrayListOf<ShortPlayInfo>()
        // The adapter starts empty and dramas arrive through setDatas below, after the listeners
        // are attached; context must be a FragmentActivity or the cast throws.
        bannerView.setAdapter(CoverBannerAdapter(datas))
            .addBannerLifecycleObserver(context as FragmentActivity)
            .setOnBannerListener(BannerClickListener(this, 1))
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // position indexes dramas directly, so it has to stay within the list's
                    // bounds.
                    dramaId = dramas[position].id
                    coverImage = dramas[position].coverImage
                    sdkType = dramas[position].sdkType
                    videoUrl = dramas[position].videoUrl
                    titleView?.text = dramas[position].title
                    descView?.text = dramas[position].desc
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        bannerView.setDatas(dramas)
        // Reruns the page transformer so the gallery scaling applies to pages already laid out.
        bannerView.viewPager2.requestTransform()
        // Fills the fields for the first drama directly, so they hold a drama before any page
        // change is reported.
        dramaId = dramas[0].id
        coverImage = dramas[0].coverImage
        sdkType = dramas[0].sdkType
        videoUrl = dramas[0].videoUrl
        titleView?.text = dramas[0].title
        descView?.text = dramas[0].desc

    }
}
