package app.ads

import app.request.LoadRequest
import app.view.ViewRequests
import coil.target.GenericViewTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Starts the request on the main dispatcher, resets the request manager of a view target
 * and waits for the result.
 */
class PreloadAwaitContinuation(
  private val cc: RealImageLoader,
  private val request: LoadRequest
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(p1: CoroutineScope): Any? {
    // On the main thread, Main.immediate starts the request at once, up to its first suspension,
    // so it begins before the clear below.
    val job = p1.async(Dispatchers.Main.immediate, block = SecondaryFetchContinuation(cc, request))
    val target = request.target
    if (target is GenericViewTarget<*>) {
      ViewRequests.requestManager(target.view).clear()
    }
    return job.await()
  }
}
