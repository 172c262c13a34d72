/*
 * Fetches recommendations on the IO dispatcher, adding type as the recommendType query parameter,
 * and stores the returned list in the view model's recommendList.
 */
package app.ui.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

// load recommendations suspend method
suspend fun CoroutineScope.loadRecommendations(viewModel: SearchViewModel, type: Int) {
    val recommendType = RecommendTypeSetter(type,0)
    val deferred = async(Dispatchers.IO + SupervisorJob()) {
        fetchShortPlays("ellatia/recommend/v1", null, recommendType)
    }.await()
    viewModel.recommendList.value = deferred
}
