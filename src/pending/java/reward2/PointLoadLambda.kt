package reward2

import com.tv.reelrocket.data.model.PointBean
import app.prefs.UserPrefs

class PointLoadLambda(
    private val viewModel: TaskViewModel
) : suspend (qe.c0_2) -> Unit {

    override suspend fun invoke(scope: qe.c0_2) {
        val result = c6.b_2(
            da.n_2.e(
                scope,
                qe.m0_2.b + x.q_2.e(),
                PointFetchLambda(
                    "ellatia/user/point",
                    null,
                    null
                ),
                2
            )
        ).h() as PointBean
        // The point is stored before it is posted, so UserPrefs is current by the time pointData
        // observers run.
        UserPrefs.savePoint(result.point)
        viewModel.pointData.k(result)
    }
}
