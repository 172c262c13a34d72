package app.ellatia

import com.tv.reelrocket.data.model.ShortPlayInfo

internal class EllatiaInfoLoader(
    private val viewModel: EllatiaViewModel,
    private val ellatiaId: Long,
    private val pageNumber: Int
) {

    suspend fun load(scope: qe.c0_2) {
        // Fetches ellatia/info/v2 for this ellatia id and page number, then hands the result to
        // shortPlayInfoData.
        val info = c6.b_2(da.n_2.e(scope, qe.m0_2.b + x.q_2.e(), ShortPlayInfoRequest("ellatia/info/v2", null, EllatiaParamsInit(ellatiaId, pageNumber))::request, 2)).h() as ShortPlayInfo
        viewModel.shortPlayInfoData.k(info)
    }
}
