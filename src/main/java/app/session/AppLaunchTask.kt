/*
 * Suspend function object that only forwards its scope to AppLaunchLoader.load.
 */
package app.session

import kotlinx.coroutines.CoroutineScope

/** The guest login start as a suspend block (the continuation argument is not used). */
class AppLaunchTask(continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLaunchLoader.load(scope)
    }
}
