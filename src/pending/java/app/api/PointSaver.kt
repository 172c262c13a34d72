package app.api

import app.prefs.UserPrefs
import converter.ConverterProvider
import deferred.AwaitableResult
import kotlinx.coroutines.CoroutineScope
import launcher.ApiRequestAsync

suspend fun CoroutineScope.PointSaver(viewModel: HomeViewModel) {
    val bean = AwaitableResult(
        ApiRequestAsync.async(
            this,
            qe.m0_2.b + ConverterProvider.jobContext(),
            { PointFetcher("ellatia/user/point", null, null) },
            2
        )
    ).await()
    UserPrefs.prefs
    // The point value is stored before pointInfo is published.
    UserPrefs.setUserCoins(bean.point)
    viewModel.pointInfo.value = bean
}
