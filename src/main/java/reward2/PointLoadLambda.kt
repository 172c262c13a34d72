/*
 * Fetches the user's points on the IO dispatcher, stores the count in UserPrefs, then publishes
 * the whole bean to the view model's pointData.
 */
package reward2

import com.tv.reelrocket.data.model.PointBean
import app.prefs.UserPrefs
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PointLoadLambda(
    private val viewModel: TaskViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // await rethrows any fetch or conversion error, so neither the save nor the post happens
        // on failure.
        val result = scope.async(Dispatchers.IO + SupervisorJob(), block = PointFetchLambda(
                    "ellatia/user/point",
                    null,
                    null
                )).await() as PointBean
        UserPrefs.savePoint(result.point)
        // postValue hands the value to LiveData for delivery on the main thread, so observers see
        // it after this returns.
        viewModel.pointData.postValue(result)
    }
}
