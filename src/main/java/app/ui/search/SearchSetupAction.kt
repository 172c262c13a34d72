/*
 * Acts as a two-argument callback whose behaviour depends on type. Type 0 treats the first
 * argument as a clicked view holder and opens the detail screen for its ShortPlayInfo. Any other
 * type treats the first argument as the search list's adapter: it maps each of the three model
 * classes to a layout, routes binding to a SearchSuggestionUpdater and routes clicks on
 * itemRecommend back to a type-0 instance of this class.
 */
package app.ui.search

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import abtest.AppUtils as ShortPlayNavigator
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.EmptyVideoBean
import com.tv.reelrocket.data.model.ShortPlayInfo
import com.tv.reelrocket.data.model.VideoTitleBean
import com.tv.reelrocket.ui.search.SearchActivity
import java.lang.reflect.Modifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.typeOf

//  type 0 opens a clicked short play, any other type sets up the search list adapter
class SearchSetupAction(private val activity: SearchActivity,private val type : Int) : Lambda<Any>(
    2
), (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {

        when(type){
            0->{
                // The cast fails if the clicked row's model is not a ShortPlayInfo.
                val ellaTiaInfo: ShortPlayInfo = (p1 as BindingViewHolder).getModel() as ShortPlayInfo
                // Passes id, cover and sdk type, marks the source as homepage, and sends an empty
                // string as the URL when videoUrl is null.
                ShortPlayNavigator.launchShortPlayDetail(activity,Pair("SHORT_PLAY_ID",ellaTiaInfo.id),
                    Pair("SHORT_PLAY_COVER",ellaTiaInfo.coverImage), Pair("SHORT_PLAY_SDK_TYPE",ellaTiaInfo.sdkType),
                    Pair("open_Source","homepage"),
                    Pair("YOUTUBE_URL",ellaTiaInfo.videoUrl?:""))
            }
            else -> {
                val d = p1 as BindingAdapter
                val view = p2 as RecyclerView

                val item_search_category_title = R.layout.item_search_category_title
                // Interface types are registered in interfacePool and classes in typePool; either
                // way the lambda returns the layout id, which later becomes the row's
                // itemViewType.
                if (Modifier.isInterface(VideoTitleBean::class.java.modifiers)) {
                    d.interfacePool[typeOf<VideoTitleBean>()] = { item_search_category_title }
                } else {
                    d.typePool[typeOf<VideoTitleBean>()] = { item_search_category_title }
                }

                val item_home_all = R.layout.item_home_all
                if (Modifier.isInterface(ShortPlayInfo::class.java.modifiers)) {
                    d.interfacePool[typeOf<ShortPlayInfo>()] = { item_home_all }
                } else {
                    d.typePool[typeOf<ShortPlayInfo>()] = { item_home_all }
                }

                val empty_search = R.layout.empty_search
                if (Modifier.isInterface(EmptyVideoBean::class.java.modifiers)) {
                    d.interfacePool[typeOf<EmptyVideoBean>()] = { empty_search }
                } else {
                    d.typePool[typeOf<EmptyVideoBean>()] = { empty_search }
                }

                // Type 6 falls into SearchSuggestionUpdater's default branch, which fills each row
                // according to its layout.
                d.onBind { SearchSuggestionUpdater(activity,6)(this) }
                // Clicks on itemRecommend are handled by a type-0 instance with the clicked
                // holder, so they open the detail screen.
                d.onClick(R.id.itemRecommend) { SearchSetupAction(activity,0)(this, it) }
            }

        }
        // The Any return type requires a value, so Unit is returned from both branches.
        return Unit
    }

}
