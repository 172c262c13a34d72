package app.ellatia

import com.tv.reelrocket.data.model.ShortPlayInfo
import app.binding.ViewPagerVideoBinding

internal class CollectStateLoader(
    private val host: ShortPlayVideoFragment
) {

    suspend fun load(scope: qe.c0_2) {
        val deferred = da.n_2.e(scope, qe.m0_2.b + x.q_2.e(), ShortPlayInfoRequest2("ellatia/info/v2", null, ShortsTabHandler(host, 4))::request, 2)
        val shortPlayInfo = c6.b_2(deferred).h() as ShortPlayInfo
        // The fetched info replaces host.shortPlayInfo. Collect equal to 1 selects the collect
        // view, and any other value clears it.
        host.shortPlayInfo = shortPlayInfo
        (host.binding as ViewPagerVideoBinding).collectView
            .setSelected(shortPlayInfo.collect == 1)
    }
}
