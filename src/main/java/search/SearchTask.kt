/*
 * Runs as a suspend block in the caller's coroutine: it requests the recommend list filtered by
 * the keyword, then hands the results to the view model on the main thread.
 */
package search

import app.ui.search.SearchViewModel
import app.ui.search.fetchShortPlays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Searches the dramas whose title or description contains [keyword] and posts them as the results. */
class SearchTask(private val viewModel: SearchViewModel, private val keyword: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The keyword goes as the request's search parameter, sent exactly as given.
        val results = scope.fetchShortPlays("ellatia/recommend/v1", null) { it.param("search", keyword) }
        // Shown only while the box still holds the keyword: a late answer for an older or cleared text is dropped.
        withContext(Dispatchers.Main) { if (viewModel.keyword == keyword) viewModel.loadState.value = results }
    }
}
