/*
 * Fetches the point record list for the coin record page and sets the page state: empty when the
 * paginator total is zero, otherwise content, with the list handed to the recycler's adapter as
 * its models.
 */
package app.me.login

import app.lambdas.SharedLambdas
import com.drake.brv.utils.bindingAdapter
import com.tv.reelrocket.ui.me.CoinsRecordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class CoinsRecordLoader(private val activity: CoinsRecordActivity) {
    /** 加载数据 */
    suspend fun loadData(scope: CoroutineScope) {
        // The blocking request runs on the IO dispatcher, and await rethrows any failure of it
        // into this caller.
        val bean = scope.async(Dispatchers.IO + SupervisorJob()) {
                PointRecordRequest("ellatia/user/point/record", null, SharedLambdas.pointRecordRequest).execute(this)
            }.await()
        val total = bean.paginator.total

        // 处理页面刷新状态
        if (total == 0)
            activity.binding.page.showEmpty()
        else {
            activity.binding.page.showContent()
            activity.binding.recycler.bindingAdapter.models = bean.list
        }
    }

}
