/*
 * Posts to user/sign on Dispatchers.IO and waits for the reply, then logs a rewards-complete
 * analytics event, sets the bean's state to 2 and shows a SignInDialog with its signValue.
 */
package app.home

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import reward.SignInDialog
import abtest.AppUtils
import com.tv.reelrocket.data.model.SignBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class SignInCoroutine(
    private val bean: SignBean,
    private val owner: HomeFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The new SupervisorJob becomes the request's parent, so its failure does not cancel the
        // scope; await still rethrows it, which skips every step below.
        val response = scope.async(
            Dispatchers.IO + SupervisorJob(),
            block = ApiRequestCoroutine("user/sign", null, null)
        )
        response.await()

        AppUtils.trackAnalyticsEvent(AnalyticsEvent.REWARDS_RESULT, AnalyticsParam.COMPLETE to "checkin")
        bean.state = 2
        SignInDialog(owner.requireContext(), bean.signValue).show()
    }
}
