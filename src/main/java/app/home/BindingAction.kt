/*
 * Routes one untyped callback value to a handler for the home fragment, picked by the integer
 * given at construction. Values 0 to 2 bind recycler rows through BRV view holders, 3 and 4
 * forward clicks to the view model, 5 and 7 react to a loading flag, 8 and 9 notify the main
 * recycler, and 6 or any unlisted value handles a list. Every handler reads the view model,
 * resources or view binding through the wrapped fragment. Handlers that touch the binding must run
 * only while the fragment's binding is non-null.
 */
package app.home

import android.view.View
import androidx.core.view.isVisible
import coil.load
import coil.transform.RoundedCornersTransformation
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.BannerBean
import com.tv.reelrocket.data.model.RecommendBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.SignBean
import com.tv.reelrocket.data.model.VideoBean
import com.tv.reelrocket.data.model.VideoPageBean
import com.tv.reelrocket.data.model.VideoPageRecordBean
import com.tv.reelrocket.data.model.VideoTitleBean
import com.tv.reelrocket.ui.base.BaseActivity
import databinding.FragmentHomeBinding
import app.binding.CategoryItemBinding as ItemCategoryTitleBinding
import app.binding.PreviewMoreBinding as ItemHomeVideoRecordBinding
import app.binding.VideoEpisodeBinding as ItemRecommendBinding
import app.binding.SubRecyclerBinding as ItemRecyclerBinding
import app.binding.SubRecyclerAltBinding as ItemRecyclerRecordBinding
import app.binding.BannerBinding as ItemVideoBannerBinding
import app.binding.PreviewItemBinding as ItemVideoDesBinding
import abtest.ScopeHelpers.Companion.launchUntilViewDestroyed

/**
 * Implementing a function type lets one class stand in for any of the fragment's lambdas, and each
 * instance only ever takes the branches for its own pipeline.
 */
class BindingAction(private val fragment: HomeFragment, private val pipeline: Int) : ((Any?)->Unit) {
    /**
     * Read anew on every access; the non-null assertion throws once the fragment's binding has
     * been cleared.
     */
    private val binding: FragmentHomeBinding
        get() = fragment.binding!! as FragmentHomeBinding

    // The pipeline value selects which of the fragment's callbacks this instance serves
    override fun invoke(value: Any?) {
        // The cast in each branch must match what the caller passes for that pipeline, or a
        // ClassCastException is thrown; an unlisted value such as 10 falls to the else branch and
        // is treated as a sign list.
        when(pipeline) {
            0, 1, 2 -> bindItem(value as BindingAdapter.BindingViewHolder)
            3, 4 -> onViewClicked(value as View)
            5, 7 -> onLoadingChanged(value as Boolean)
            6 -> onListChanged(value as List<Any?>)
            8, 9 -> onItemUpdated(value as String)
            else -> onListChanged(value as List<SignBean>)
        }
    }

    private fun bindItem(holder: BindingAdapter.BindingViewHolder) {
        when (pipeline) {
            0 -> {
                val bean = holder.getModel<VideoBean>()
                with(holder.getBinding<ItemVideoDesBinding>()) {
                    description.text = bean.data.title
                    // Coil loads the cover asynchronously, rounding corners by the x4dp dimension
                    // converted to pixels.
                    ivPreview.load(bean.data.coverImage) {
                        transformations(RoundedCornersTransformation(fragment.resources.getDimension(R.dimen.x4dp)))
                    }
                }
            }
            1 -> {
                val bean = holder.getModel<ShortPlayInfo>()
                with(holder.getBinding<ItemHomeVideoRecordBinding>()) {
                    // Only the row at layout position 2 shows the "more" overlay and hides the
                    // play icon, so positions 0 and 1 show just the play icon; the result follows
                    // where the row currently sits, not which model it holds.
                    ivPreviewForeground.isVisible = holder.layoutPosition == 2
                    bgMore1.isVisible = holder.layoutPosition == 2
                    bgMore2.isVisible = holder.layoutPosition == 2
                    tvMore.isVisible = holder.layoutPosition == 2
                    ivPlay.isVisible = holder.layoutPosition != 2
                    ivPreview.load(bean.coverImage) {
                        transformations(RoundedCornersTransformation(fragment.resources.getDimension(R.dimen.x4dp)))
                    }
                }
            }
            else -> when (holder.itemViewType) {
                R.layout.item_category_title -> {
                    val bean = holder.getModel<VideoTitleBean>()
                    with(holder.getBinding<ItemCategoryTitleBinding>()) {
                        categoryView.text = bean.type
                    }
                }
                R.layout.item_recycler -> {
                    val bean = holder.getModel<VideoPageBean>()
                    with(holder.getBinding<ItemRecyclerBinding>()) {
                        // Replaces the nested recycler's models with this row's content list.
                        recyclerSub.bindingAdapter.models = bean.content
                    }
                }
                R.layout.item_recycler_record -> {
                    val bean = holder.getModel<VideoPageRecordBean>()
                    with(holder.getBinding<ItemRecyclerRecordBinding>()) {
                        recyclerSub.bindingAdapter.models = bean.content
                    }
                }
                R.layout.item_video_banner -> {
                    val bean = holder.getModel<BannerBean>()
                    with(holder.getBinding<ItemVideoBannerBinding>()) {
                        banner.setDatas(bean.data)
                        // Asks ViewPager2 to re-run its page transformer after the banner data is
                        // swapped.
                        banner.viewPager2.requestTransform()
                    }
                }
                R.layout.item_recommend -> {
                    val bean = holder.getModel<RecommendBean>()
                    with(holder.getBinding<ItemRecommendBinding>()) {
                        ivVideoImage.load(bean.data.coverImage) {
                            transformations(RoundedCornersTransformation(fragment.resources.getDimension(R.dimen.x4dp)))
                        }
                        name.text = bean.data.title
                        des.text = bean.data.desc
                        // The episode label is hidden when sdkType is 3, but its text is still set
                        // either way.
                        tvEp.isVisible = bean.data.sdkType != 3
                        tvEp.text = "EP ${bean.data.total}"
                    }
                }
            }
        }
    }

    private fun onViewClicked(view: View) {
        when (pipeline) {
            3 -> fragment.viewModel.handleClick(view.context)
            else -> fragment.viewModel.handleClick(view.context)
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        when (pipeline) {
            // A true flag shows the state layout's error view and false shows content; pipeline 7
            // instead toggles the host activity's loading view, doing nothing if the activity is
            // not a BaseActivity.
            5 -> binding.stateLayout.run { if (loading) showError() else showContent() }
            else -> (fragment.activity as? BaseActivity<*>)?.setLoadingVisible(loading)
        }
    }

    private fun onItemUpdated(unused: String) {
        when (pipeline) {
            // Pipeline 8 announces an insertion at index 0, while pipeline 9 refreshes the item at
            // position 2.
            8 -> binding.recycler.bindingAdapter.notifyItemInserted(0)
            else -> binding.recycler.bindingAdapter.notifyItemChanged(2)
        }
    }

    private fun onListChanged(payload: List<Any?>) {
        when (pipeline) {
            6 -> {
                // Content is shown before the new models are set on the main recycler's adapter.
                binding.stateLayout.showContent()
                binding.recycler.bindingAdapter.models = payload
            }
            else -> (payload as List<SignBean>).find { it.state == 1 }?.let {
                fragment.launchUntilViewDestroyed(SignInCoroutine(it, fragment))
            }
        }
    }
}
