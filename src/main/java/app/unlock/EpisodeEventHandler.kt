/*
 * Suspend function object that ignores its scope, event and caseIndex and only dismisses the
 * dialog.
 */
package app.unlock

import kotlinx.coroutines.CoroutineScope

/**
 * What the episode chooser does on its three events (0 PurchaseVideoEvent, 1 SelectVideoEvent,
 * 2 PurchaseVideoSuccess): it closes, whichever arrived. (VideoEventContinuation.java is the same
 * handler as the compiler wrote it.)
 */
class EpisodeEventHandler(
    private val dialog: EpisodeListDialog,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    val caseIndex: Int
) : suspend (CoroutineScope, Any) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, event: Any) {
        // Does not throw when the fragment state is already saved, though the dismissal may then
        // be lost on restore.
        dialog.dismissAllowingStateLoss()
    }
}
