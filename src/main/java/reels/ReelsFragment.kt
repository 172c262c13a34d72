/*
 * Shows a two-column grid of short plays and fills it from one of two server lists, chosen by the
 * fragment's "reelsType" argument. The root refresh layout drives loading and switches between the
 * loading, empty and content states. The refresh callback assigns the fetched list to the adapter
 * that initRecycler creates with setup, so the list can only be shown once that setup has run.
 * Each cell loads its cover with rounded corners, and tapping a cell opens the detail screen with
 * that item's fields.
 */
package reels

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment as BindingFragment
import com.drake.brv.PageRefreshLayout
import com.drake.net.Get
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.ShortPlayInfo
import databinding.FragmentRecyclerStatusBinding
import databinding.ItemMyReelsBinding
import imageloading.ImageLoaders
import app.view.attach.ImageRequestBuilder
import coil.transform.RoundedCornersTransformation as RoundedCorners
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import abtest.AppUtils
import com.drake.net.utils.scope

/**
 * Lists the watch history or, when the "reelsType" argument is 1, the collected short plays.
 */
class ReelsFragment : BindingFragment<FragmentRecyclerStatusBinding>(R.layout.fragment_recycler_status) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    // Binds the root refresh layout and its recycler view.
    override fun bindView(view: View): FragmentRecyclerStatusBinding {
        // The root view must be a PageRefreshLayout, or this cast throws.
        val rootLayout = view as PageRefreshLayout
        val recyclerId = R.id.recycler
        // A missing recycler child fails at once with a NullPointerException that names the absent
        // resource.
        val recycler = ViewBindings.findChildViewById(view, recyclerId) as RecyclerView?
        if (recycler == null) {
            val resourceName = view.resources.getResourceName(recyclerId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The same layout is passed twice, so it is both the binding root and the refresh layout
        // reached later through binding.page.
        return FragmentRecyclerStatusBinding(rootLayout, rootLayout, recycler)
    }

    override fun onShow() {

    }

    override fun onHide() {

    }

    override fun initRecycler() {
        // The `!!` fails if the empty layout has no tvEmpty view.
        binding.page.onEmpty {
            findViewById<TextView>(R.id.tvEmpty)!!.setText(getString(R.string.there_is_no_record_yet_to_watch_the_drama_now))
        }
        binding.recycler.grid(2)
            .divider {
                // The x12dp dimension is converted to whole pixels by truncation, and that spacing
                // is used between and around the cells.
                setDivider(this@ReelsFragment.resources.getDimension(R.dimen.x12dp).toInt())
                orientation = DividerOrientation.GRID
                //是否绘制边界分割线
                includeVisible = true
                //是否显示最后分割线
                endVisible = true
            }.setup {
                addType<ShortPlayInfo>(R.layout.item_my_reels)
                onBind {
                    val model = getModel<ShortPlayInfo>()
                    val itemBinding = getBinding<ItemMyReelsBinding>()
                    val ivVideo = itemBinding.ivVideo
                    val coverImage = model.coverImage
                    val imageLoader = ImageLoaders.imageLoader(ivVideo.context)
                    val request = ImageRequestBuilder(ivVideo.context)
                    request.data = coverImage
                    request.target(ivVideo)
                    request.transformations(RoundedCorners(this@ReelsFragment.resources.getDimension(R.dimen.x4dp)))
                    imageLoader.enqueue(request.build())
                    itemBinding.tvTitle.text = model.title

                    val number = itemBinding.tvVideoNumber
                    // The episode counter is hidden only for items whose sdkType is 3.
                    number.isVisible = model.sdkType != 3
                    // Collected items show current progress, and history items show witchEpisodes.
                    // For example, current 4 and total 20 gives "EP 4/20". Missing arguments fall
                    // to the history format.
                    if (arguments?.getInt("reelsType") == 1) {
                        number.text = "EP ${model.current}/${model.total}"
                    } else {
                        number.text = "EP ${model.witchEpisodes}/${model.total}"
                    }
                }

                // A null videoUrl is sent as an empty string. The other fields are passed as they
                // are, with "record_page" as the source.
                onClick(R.id.item) {
                    val itemData = getModel<ShortPlayInfo>()
                    AppUtils.launchShortPlayDetailFromFragment(
                        this@ReelsFragment,
                        "open_Source" to "record_page",
                        "SHORT_PLAY_COVER" to itemData.coverImage,
                        "SHORT_PLAY_SDK_TYPE" to itemData.sdkType,
                        "SHORT_PLAY_ID" to itemData.ellatiaId,
                        "YOUTUBE_URL" to (itemData.videoUrl ?: ""),
                    )
                }
            }
    }

    override fun initRefresh() {
        binding.page.apply {
            onRefresh {
                scope {
                    // Any value other than 1, or no arguments at all, fetches the watch history.
                    val model = if (arguments?.getInt("reelsType") == 1) {
                        Get<List<ShortPlayInfo>>("ellatia/collect/list").await()
                    } else {
                        Get<List<ShortPlayInfo>>("ellatia/watch/history").await()
                    }

                    // An empty reply switches to the empty state, but the list is still assigned,
                    // which clears any earlier cells.
                    if (model.isEmpty()) {
                        binding.page.showEmpty()
                    } else {
                        binding.page.showContent()
                    }
                    binding.recycler.bindingAdapter.models = model
                }
            }
            // Pull-to-refresh and load-more are switched off below, so no user gesture can reload
            // the list.
            showLoading()
            setEnableRefresh(false)
            setEnableLoadMore(false)

        }

    }


}
