package app.ui.search

import app.call.ApiCallAwaiter
import app.converter.ConverterProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// load recommendations suspend method
suspend fun CoroutineScope.loadRecommendations(viewModel: SearchViewModel, type: Int) {
    // The type argument becomes the recommendType parameter; the 0 only selects the setter branch.
    val recommendType = RecommendTypeSetter(type,0)
    val deferred = ApiCallAwaiter(async(qe.m0_2.b + ConverterProvider.jobContext()) {
        fetchShortPlays("ellatia/recommend/v1", null, recommendType)
    }).await()
    // recommendList is set only after await returns a result.
    viewModel.recommendList.value = deferred
}
