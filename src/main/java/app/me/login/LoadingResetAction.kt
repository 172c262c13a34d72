/*
 * Completion callback for an AndroidScope that hides the upload activity's loading indicator, with
 * or without an error.
 */
package app.me.login

import com.drake.net.scope.AndroidScope
import com.tv.reelrocket.ui.me.UploadDataActivity

internal class LoadingResetAction(
    private val activity: UploadDataActivity,
) : Function2<AndroidScope, Throwable?, Unit> {
    override fun invoke(scope: AndroidScope, error: Throwable?) {
        activity.setLoadingVisible(false)
    }
}
