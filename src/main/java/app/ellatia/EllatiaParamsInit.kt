/*
 * Request customizer that adds the item id, its sdkType and the free-episode count, which is read
 * from UnlockConfig on each invocation, not at construction.
 */
package app.ellatia

import app.prefs.UnlockConfig
import kotlin.jvm.internal.Lambda
import com.drake.net.request.UrlRequest

/**
 * 向请求写入 ellatiaId、freeEpisodes、sdkType 三个参数
 */
class EllatiaParamsInit(
    @JvmField val ellatiaId: Long,
    @JvmField val sdkType: Int
) : Lambda<Unit>(1), (UrlRequest) -> Unit {

    override fun invoke(config: UrlRequest) {
        config.param("ellatiaId", ellatiaId)
        config.param("freeEpisodes", UnlockConfig.getFreeEpisodes())
        config.param("sdkType", sdkType)
    }

}
