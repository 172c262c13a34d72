package app.ads

import app.request.LoadRequest
import kotlinx.coroutines.CoroutineScope

/** Runs [request] on the loader with request type 1. */
class SecondaryFetchContinuation(
  private val cc: RealImageLoader,
  private val request: LoadRequest,
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(p1: CoroutineScope): Any? {
    // The scope argument is unused; the request runs in the caller's coroutine.
    return cc.executeRequest(request, 1)
  }
}
