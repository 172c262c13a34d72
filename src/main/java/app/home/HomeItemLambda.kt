/*
 * Acts as a single callable for several home-list callbacks, with kind choosing the role. Kinds 1,
 * 3 and 6 configure a BindingAdapter for a RecyclerView, kinds 0, 2, 4 and 5 act on a view holder,
 * and any other kind wires the tvError view. The kind-6 setup is the outer list, and its create
 * hook (kind 4) builds a nested list set up with kind 1 or 3, or a banner, inside each holder.
 * Each setup registers new instances with the matching handle kind, so the numbers in setup,
 * handle and invoke must stay in step.
 */
package app.home

import abtest.AppUtils
import abtest.IntentUtils
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.binding.BannerBinding
import app.binding.SubRecyclerAltBinding
import app.binding.SubRecyclerBinding
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.BannerBean
import com.tv.reelrocket.data.model.RecommendBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.VideoBean
import com.tv.reelrocket.data.model.VideoPageBean
import com.tv.reelrocket.data.model.VideoPageRecordBean
import com.tv.reelrocket.data.model.VideoTitleBean
import com.tv.reelrocket.ui.me.myVideoRecord.MyReelsActivity
import com.youth.banner.util.BannerUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.utils.setup
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

class HomeItemLambda(
    private val fragment: HomeFragment,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * Maps each model type to its item layout, then attaches bind, create and click hooks. Kind 1
     * serves nested VideoBean rows, kind 3 serves nested ShortPlayInfo record rows, and any other
     * kind serves the outer list with five model types.
     */
    private fun setup(adapter: BindingAdapter, view: RecyclerView) {
        when (kind) {
            1 -> {
                // Register each item layout in the interface pool or the class pool of the adapter
                if (Modifier.isInterface(VideoBean::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<VideoBean>()] = { R.layout.item_video_des }
                } else {
                    adapter.typePool[typeOf<VideoBean>()] = { R.layout.item_video_des }
                }
                // Bind hooks go to BindingAction, which has its own numbering (0, 1, 2) separate
                // from this class's kinds.
                adapter.onBind(BindingAction(fragment, 0))
                // Clicks on itemVideo come back to this class with kind 0, which reads the
                // holder's model as VideoBean.
                adapter.onClick(R.id.itemVideo, block = HomeItemLambda(fragment, 0))
            }
            3 -> {
                if (Modifier.isInterface(ShortPlayInfo::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<ShortPlayInfo>()] = { R.layout.item_home_video_record }
                } else {
                    adapter.typePool[typeOf<ShortPlayInfo>()] = { R.layout.item_home_video_record }
                }
                adapter.onBind(BindingAction(fragment, 1))
                // Kind 2 handles these clicks: the record row at position 2 opens MyReelsActivity,
                // and every other position opens the detail screen.
                adapter.onClick(R.id.itemRecordVideo, block = HomeItemLambda(fragment, 2))
            }
            else -> {
                if (Modifier.isInterface(BannerBean::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<BannerBean>()] = { R.layout.item_video_banner }
                } else {
                    adapter.typePool[typeOf<BannerBean>()] = { R.layout.item_video_banner }
                }
                if (Modifier.isInterface(VideoTitleBean::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<VideoTitleBean>()] = { R.layout.item_category_title }
                } else {
                    adapter.typePool[typeOf<VideoTitleBean>()] = { R.layout.item_category_title }
                }
                if (Modifier.isInterface(VideoPageBean::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<VideoPageBean>()] = { R.layout.item_recycler }
                } else {
                    adapter.typePool[typeOf<VideoPageBean>()] = { R.layout.item_recycler }
                }
                if (Modifier.isInterface(VideoPageRecordBean::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<VideoPageRecordBean>()] = { R.layout.item_recycler_record }
                } else {
                    adapter.typePool[typeOf<VideoPageRecordBean>()] = { R.layout.item_recycler_record }
                }
                if (Modifier.isInterface(RecommendBean::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<RecommendBean>()] = { R.layout.item_recommend }
                } else {
                    adapter.typePool[typeOf<RecommendBean>()] = { R.layout.item_recommend }
                }
                // Kind 4 runs when a holder is created, so the nested list or banner inside it is
                // set up once per holder rather than on every bind.
                adapter.onCreate(HomeItemLambda(fragment, 4))
                adapter.onBind(BindingAction(fragment, 2))
                adapter.onClick(R.id.itemRecommend, block = HomeItemLambda(fragment, 5))
            }
        }
    }

    /**
     * Acts on a view holder for kinds 0, 2, 4 and 5, with kind 5 falling to the RecommendBean
     * branch. Each getModel call expects the type that the registering setup mapped to that
     * click's layout.
     */
    fun handle(holder: BindingViewHolder) {
        when (kind) {
            0 -> {
                val bean = holder.getModel<VideoBean>()
                // A null videoUrl is passed as an empty string, both here and in the other detail
                // launches below.
                AppUtils.launchShortPlayDetailFromFragment(
                    fragment,
                    "SHORT_PLAY_ID" to bean.data.id,
                    "SHORT_PLAY_COVER" to bean.data.coverImage,
                    "SHORT_PLAY_SDK_TYPE" to bean.data.sdkType,
                    "open_Source" to "homepage",
                    "YOUTUBE_URL" to (bean.data.videoUrl ?: "")
                )
            }
            4 -> {
                // Branches on the layout id, which the type pools return as the item view type.
                val itemViewType = holder.itemViewType
                if (itemViewType == R.layout.item_recycler) {
                    // Reuse the holder's cached view binding, else bind the item view reflectively
                    val cached = holder.viewBinding
                    val binding = if (cached == null) {
                        val created = SubRecyclerBinding::class.java.getMethod("bind", View::class.java).invoke(null, holder.itemView)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.tv.reelrocket.databinding.ItemRecyclerBinding")
                        (created as SubRecyclerBinding).also { holder.viewBinding = it }
                    } else {
                        cached as SubRecyclerBinding
                    }
                    // The nested list is set up with kind 1, so its VideoBean rows use
                    // item_video_des.
                    binding.recyclerSub.setup(HomeItemLambda(fragment, 1))
                } else if (itemViewType == R.layout.item_recycler_record) {
                    val cached = holder.viewBinding
                    val binding = if (cached == null) {
                        val created = SubRecyclerAltBinding::class.java.getMethod("bind", View::class.java).invoke(null, holder.itemView)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.tv.reelrocket.databinding.ItemRecyclerRecordBinding")
                        (created as SubRecyclerAltBinding).also { holder.viewBinding = it }
                    } else {
                        cached as SubRecyclerAltBinding
                    }
                    // Kind 3 gives the nested record list its ShortPlayInfo rows and its record
                    // click handling.
                    binding.recyclerSub.setup(HomeItemLambda(fragment, 3))
                } else if (itemViewType == R.layout.item_video_banner) {
                    // Scales a dp count by the ratio of the dimension resource to the library's
                    // dp2px of the same count. If R.dimen.x59dp resolves to exactly dp2px(59), w
                    // is 59; if it resolves to twice that, w is 118.
                    val w = fragment.resources.getDimension(R.dimen.x59dp) * 59 / BannerUtils.dp2px(59.0f)
                    val h = fragment.resources.getDimension(R.dimen.x26dp) * 26 / BannerUtils.dp2px(26.0f)
                    val cached = holder.viewBinding
                    val binding = if (cached == null) {
                        val created = BannerBinding::class.java.getMethod("bind", View::class.java).invoke(null, holder.itemView)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.tv.reelrocket.databinding.ItemVideoBannerBinding")
                        (created as BannerBinding).also { holder.viewBinding = it }
                    } else {
                        cached as BannerBinding
                    }
                    binding.banner.setBannerGalleryEffect(w.toInt(), h.toInt(), 0.82786f)
                    val adapter = ShortPlayBannerAdapter(fragment, ArrayList())
                    // Binding the banner to the fragment lifecycle and using BannerClickListener
                    // kind 0 sends page taps down the home-banner path.
                    binding.banner.setAdapter(adapter)
                        .addBannerLifecycleObserver(fragment)
                        .setOnBannerListener(BannerClickListener(fragment, 0))
                }
            }
            2 -> {
                val info = holder.getModel<ShortPlayInfo>()
                // The click_record event is logged before the position check, so both outcomes
                // record it.
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.HOME_PAGE_ACTION,
                    AnalyticsParam.ACTION to "click_record"
                )
                // layoutPosition counts from zero, so the third record row opens MyReelsActivity,
                // while rows 0 and 1 open the detail screen for their ShortPlayInfo.
                if (holder.layoutPosition == 2) {
                    val params = arrayOf<Pair<String, Any?>>()
                    val intent = fragment.context?.let {
                        Intent(it, MyReelsActivity::class.java).apply {
                            if (params.isNotEmpty()) IntentUtils.putExtras(this, *params)
                        }
                    } ?: Intent()
                    fragment.startActivity(intent)
                } else {
                    AppUtils.launchShortPlayDetailFromFragment(
                        fragment,
                        "SHORT_PLAY_ID" to info.id,
                        "SHORT_PLAY_COVER" to info.coverImage,
                        "SHORT_PLAY_SDK_TYPE" to info.sdkType,
                        "open_Source" to "homepage",
                        "YOUTUBE_URL" to (info.videoUrl ?: "")
                    )
                }
            }
            else -> {
                // Kind 5 lands here. The analytics action appends the category id, so category 7
                // is logged as click_category_7.
                val bean = holder.getModel<RecommendBean>()
                AppUtils.trackAnalyticsEvent(
                    AnalyticsEvent.HOME_PAGE_ACTION,
                    AnalyticsParam.ACTION to "click_category_" + bean.categoryId
                )
                AppUtils.launchShortPlayDetailFromFragment(
                    fragment,
                    "SHORT_PLAY_ID" to bean.data.id,
                    "SHORT_PLAY_COVER" to bean.data.coverImage,
                    "SHORT_PLAY_SDK_TYPE" to bean.data.sdkType,
                    "open_Source" to "homepage",
                    "YOUTUBE_URL" to (bean.data.videoUrl ?: "")
                )
            }
        }
    }

    /**
     * Dispatches by kind. The casts assume the caller passes an adapter and a recycler view for
     * setup kinds, a view holder for handle kinds, and a View for every other kind.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            1,
            3,
            6 -> setup(p1 as BindingAdapter, p2 as RecyclerView)
            0,
            2,
            4,
            5 -> {
                handle(p1 as BindingViewHolder)
            }
            else -> {
                (p1 as View).findViewById<View>(R.id.tvError)!!.setOnClickListener(VideoClickListener(fragment, 1))
            }
        }
    }
}
