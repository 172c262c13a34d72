/*
 * Acts as a one-argument callback for the search screen, with type choosing what it does. Types 0,
 * 1 and 4 turn a given list into the recycler's rows, types 2 and 3 rebuild the rows from the view
 * model's cached trending or recommended lists, and type 5 clears the search box. Any other type
 * binds one row. Each list is assembled from header beans, an EmptyVideoBean marker and the plays,
 * then assigned as the adapter's models, which replaces every row.
 */
package app.ui.search

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter.BindingViewHolder
import imageloading.ImageLoaders as ImageLoaderProvider
import app.view.attach.ImageRequestBuilder
import com.drake.brv.utils.bindingAdapter
import com.drake.spannable.replaceSpan
import coil.transform.RoundedCornersTransformation as RoundedCornerTransform
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.EmptyVideoBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.VideoTitleBean
import com.tv.reelrocket.databinding.ItemCategoryTitleBinding
import com.tv.reelrocket.databinding.ItemHomeAllBinding
import app.binding.SearchBinding
import com.tv.reelrocket.ui.search.SearchActivity
import reward2.MultiActionLambda
import kotlin.jvm.internal.Lambda

/// fills the search list and binds its items
class SearchSuggestionUpdater(private val activity: SearchActivity,private val type : Int) : Lambda<Any>(
    1
), (Any?) -> Any {
    /**
     * The argument is cast per branch, so callers must match it to the type: a list for 0, 1 and
     * 4, a string for 2 and 3, and a view holder for the rest.
     */
    override fun invoke(p1: Any?): Any {
        when(type){
            0,1,4-> {
                submitList(p1 as List<Any>?)
            }
            2,3-> {
                showSuggestions(p1 as String?)
            }
            // Type 5 ignores its argument.
            5 -> {
                (activity.binding as SearchBinding).searchInput.setText("")
            }
            else ->{
                onBindVH(p1 as BindingViewHolder)
            }

        }

        return Unit
    }


    /**
     * The string is not read. Type 2 shows a trending header and then the trending list. Type 3
     * shows an empty marker, a you-may-like header and then the recommendations.
     */
    private fun showSuggestions(s: String?) {
        when (type) {
            2 -> {
                // If the list has not loaded yet, the adapter keeps its current rows.
                if (activity.viewModel.trendingList.value != null) {
                    val items = java.util.ArrayList<Any>()
                    items.add(VideoTitleBean(activity.getString(R.string.trending_search)))
                    activity.viewModel.trendingList.value?.let { items.addAll(it) }
                    (activity.binding as SearchBinding).recycler.bindingAdapter
                        .models = items
                }
            }
            else -> {
                if (activity.viewModel.recommendList.value != null) {
                    val items = java.util.ArrayList<Any>()
                    items.add(EmptyVideoBean())
                    items.add(VideoTitleBean(activity.getString(R.string.you_may_like)))
                    activity.viewModel.recommendList.value?.let { items.addAll(it) }
                    (activity.binding as SearchBinding).recycler.bindingAdapter
                        .models = items
                }
            }

        }
    }

    /**
     * Type 0 adds a trending header and type 1 adds an empty marker and a you-may-like header.
     * Both need a non-null list, because !! throws on null. Type 4 lays out search results.
     */
    private fun submitList(list: List<Any>?) {
        when (type) {
            0-> {
                val items = java.util.ArrayList<Any>()
                items.add(VideoTitleBean(activity.getString(R.string.trending_search)))
                items.addAll(list!!)
                (activity.binding as SearchBinding).recycler.bindingAdapter
                    .models = items
            }
            1-> {
                val items = java.util.ArrayList<Any>()
                items.add(EmptyVideoBean())
                items.add(VideoTitleBean(activity.getString(R.string.you_may_like)))
                items.addAll(list!!)
                (activity.binding as SearchBinding).recycler.bindingAdapter
                    .models = items
            }
            else -> {
                val items = java.util.ArrayList<Any>()
                // A null or empty result shows the empty marker followed by any recommendations,
                // with no header. For example, a result of [] with 3 cached recommendations gives
                // 4 rows.
                if(list.isNullOrEmpty()){
                    items.add(EmptyVideoBean())
                    if (activity.viewModel.recommendList.value != null) {
                        activity.viewModel.recommendList.value?.let { items.addAll(it) }
                    }
                    (activity.binding as SearchBinding).recycler.bindingAdapter
                        .models = items
                }else{
                    // Non-empty results get a result header, so 2 plays give 3 rows.
                    items.add(VideoTitleBean(activity.getString(R.string.result)))
                    items.addAll(list)
                    (activity.binding as SearchBinding).recycler.bindingAdapter
                        .models = items
                }

            }
        }
    }

    /**
     * itemViewType is the layout id registered in SearchSetupAction, so only title and play rows
     * are filled here and empty_search rows are left as inflated.
     */
    private fun onBindVH(h: BindingViewHolder) {
        val itemViewType: Int = h.itemViewType
        if (itemViewType == R.layout.item_search_category_title) {
            val data = h.getModel() as VideoTitleBean
            // the binding is created reflectively once and cached on the holder
            val binding: ItemCategoryTitleBinding =
                h.viewBinding as ItemCategoryTitleBinding? ?: (ItemCategoryTitleBinding::class.java
                    .getMethod("bind", View::class.java).invoke(null, h.itemView) as ItemCategoryTitleBinding)
                    .also { h.viewBinding = it }
            // The header text is the bean's type field.
            binding.categoryView.text = data.type
        } else if (itemViewType == R.layout.item_home_all) {
            val data = h.getModel() as ShortPlayInfo
            val binding: ItemHomeAllBinding =
                h.viewBinding as ItemHomeAllBinding? ?: (ItemHomeAllBinding::class.java
                    .getMethod("bind", View::class.java).invoke(null, h.itemView) as ItemHomeAllBinding)
                    .also {
                        h.viewBinding = it
                    }
            val coverIv = binding.ivVideoImage
            // The cover loads asynchronously into the image view, with corners rounded by the x4dp
            // dimension in pixels.
            val imageLoader = ImageLoaderProvider.get(coverIv.context)
            val request = ImageRequestBuilder(coverIv.context)
            request.data = data.coverImage
            request.target(coverIv)
            request.transformations(RoundedCornerTransform(activity.resources.getDimension(R.dimen.x4dp)))
            imageLoader.enqueue(request.build())

            if(!data.title.isNullOrEmpty()){
                // Matches of the current search keyword in the title are replaced with
                // redSpanFirst; the description uses redSpanSecond.
                val result = data.title.replaceSpan(activity.viewModel.keyword, replacement = MultiActionLambda.redSpanFirst)
                binding.name.text = result
            }

            val des: TextView = binding.des
            if (!data.desc.isNullOrEmpty()) {
                val result = data.desc.replaceSpan(activity.viewModel.keyword, replacement = MultiActionLambda.redSpanSecond)
                des.text = result
            } else {
                // The description is cleared so a reused holder does not show the previous row's
                // text.
                des.text = ""
            }

            val text: TextView = binding.tvMaxCountEp
            // Plays with sdkType 3 hide the episode count. Others show it, so a total of 40 reads
            // "EP 40".
            text.visibility = if(data.sdkType == 3) View.GONE else View.VISIBLE
            text.text = "EP " + data.total
        }
    }
}
