/*
 * Acts as a suspend lambda over a CoroutineScope: invoke delegates to load, which fetches info on
 * the IO dispatcher with EllatiaParamsInit built from the ellatia id and sdk type, and publishes
 * the result to the view model.
 */
package app.ellatia

import com.tv.reelrocket.data.model.ShortPlayInfo
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class EllatiaInfoLoader(
    private val viewModel: EllatiaViewModel,
    private val ellatiaId: Long,
    private val sdkType: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The trailing argument is ignored, so this builds the same loader as the primary constructor.
     */
    constructor(viewModel: EllatiaViewModel, ellatiaId: Long, sdkType: Int, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(viewModel, ellatiaId, sdkType)

    override suspend fun invoke(scope: CoroutineScope) = load(scope)

    suspend fun load(scope: CoroutineScope) {
        // Fetches ellatia/info/v2 for this ellatia id and sdk type, then hands the result to
        // shortPlayInfoData.
        val info = scope.async(Dispatchers.IO + SupervisorJob(), block = ShortPlayInfoRequest("ellatia/info/v2", null, EllatiaParamsInit(ellatiaId, sdkType))).await() as ShortPlayInfo
        viewModel.shortPlayInfoData.value = info
    }
}
