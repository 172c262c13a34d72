package app.ads

import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope

/** Runs [request] on the loader with request type 0. */
class PrimaryFetchContinuation(
  private val cc: RealImageLoader,
  private val request: ImageRequest
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(p1: CoroutineScope): Any? {
    // The scope argument is unused; the request runs in the caller's coroutine.
    return RealImageLoader.executeRequest(cc, request, 0)
  }
}
