/*
 * Fetches the user's points on the IO dispatcher, stores the point count as the user's coins, then
 * publishes the bean to the view model.
 */
package app.api

import app.prefs.UserPrefs
import app.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.PointSaver(viewModel: HomeViewModel) {
    val bean = this.async(Dispatchers.IO + SupervisorJob(), block = { PointFetcher("ellatia/user/point", null, null) }).await()
    UserPrefs.prefs
    UserPrefs.setUserCoins(bean.point)
    viewModel.pointInfo.value = bean
}
