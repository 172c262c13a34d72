package app.me.login

import app.scope.LaunchScope
import com.tv.reelrocket.ui.me.UploadDataActivity

internal class LoadingResetAction(
    private val activity: UploadDataActivity,
) : Function2<LaunchScope, Throwable?, Unit> {
    /**
     * Hides the loading indicator whatever the outcome: both the scope and the error are ignored.
     */
    override fun invoke(scope: LaunchScope, error: Throwable?) {
        activity.setLoadingVisible(false)
    }
}
