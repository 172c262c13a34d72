/*
 * Requests ellatia/info/v2 on the IO dispatcher with a ShortsTabHandler builder, stores the result
 * on the host fragment, then selects the collect view only when collect equals 1.
 */
package app.ellatia

import com.tv.reelrocket.data.model.ShortPlayInfo
import app.binding.ViewPagerVideoBinding
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class CollectStateLoader(
    private val host: ShortPlayVideoFragment
) {

    suspend fun load(scope: CoroutineScope) {
        // A fresh SupervisorJob becomes this async's parent instead of the scope's job; failures
        // still reach the caller through await.
        val deferred = scope.async(Dispatchers.IO + SupervisorJob(), block = ShortPlayInfoRequest2("ellatia/info/v2", null, ShortsTabHandler(host, 4))::request)
        val shortPlayInfo = deferred.await() as ShortPlayInfo
        host.shortPlayInfo = shortPlayInfo
        (host.binding as ViewPagerVideoBinding).collectView
            .setSelected(shortPlayInfo.collect == 1)
    }
}
