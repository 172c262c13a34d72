/*
 * Invoked as a suspend block, it loads the sheet's categories in the given scope and does nothing
 * else.
 */
package reward

import kotlinx.coroutines.CoroutineScope

/** Loads the sheet's tag list (the continuation argument is not used). */
class DramaTagSheetTask(private val sheet: DramaTagSheet, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.loadCategories(sheet)
    }
}
