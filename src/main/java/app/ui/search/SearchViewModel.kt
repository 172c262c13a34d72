/*
 * One Net scope loads the recommendations and copies the result into two lists; changeState
 * re-emits the keyword to observers of suggestions.
 */
package app.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.data.model.ShortPlayInfo

/**
 * The search screen's lists. Each LiveData the screen observes shows one state of its list:
 * [searchResults] the trending searches, [moreResults] the recommendations, [suggestions] /
 * [hotSearches] the trending / recommended lists again, [loadState] the results of [keyword].
 */
class SearchViewModel : ViewModel() {
    val searchResults = MutableLiveData<List<ShortPlayInfo>>()
    val moreResults = MutableLiveData<List<ShortPlayInfo>>()
    val suggestions = MutableLiveData<String>()
    val hotSearches = MutableLiveData<String>()
    val loadState = MutableLiveData<List<ShortPlayInfo>>()
    val trendingList = MutableLiveData<List<ShortPlayInfo>>()
    val recommendList = MutableLiveData<List<ShortPlayInfo>>()

    /** The text typed last; results highlight it. */
    var keyword = ""

    /** Loads the recommendations of [type] and shows them as the trending searches: nothing was searched, so no empty-result row. */
    fun loadData(type: Int) {
        scopeNetLife {
            loadRecommendations(this@SearchViewModel, type)
            // Both lists get whatever recommendList holds once loadRecommendations returns; if it
            // throws, the scope ends and neither is set.
            trendingList.value = recommendList.value
            searchResults.value = recommendList.value
        }
    }

    /** State 2 (the text was cleared) forgets the keyword; the list goes back to the trending searches. */
    fun changeState(state: Int) {
        // Any other state re-emits the current keyword. Example: with keyword "drama", state 2
        // clears it and emits an empty string, while state 1 emits "drama" again.
        if (state == 2) keyword = ""
        suggestions.value = keyword
    }
}
