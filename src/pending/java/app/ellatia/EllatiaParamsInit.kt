package app.ellatia

import app.prefs.UnlockConfig
import kotlin.jvm.internal.Lambda

/**
 * 向请求写入 ellatiaId、freeEpisodes、sdkType 三个参数
 */
class EllatiaParamsInit(
    @JvmField val ellatiaId: Long,
    @JvmField val sdkType: Int
) : Lambda<Unit>(1), (d6.d_2) -> Unit {

    override fun invoke(config: d6.d_2) {
        config.f("ellatiaId", ellatiaId)
        // freeEpisodes is read on each call, so every request sends the current value.
        config.f("freeEpisodes", UnlockConfig.getFreeEpisodes())
        config.f("sdkType", sdkType)
    }

}
