/*
 * Builds an InterceptorChain over the loader's interceptor list, with the same request as both
 * original and current one. It flags whether a bitmap was supplied, then returns what proceeding
 * with that request yields.
 */
package app.ads

import android.graphics.Bitmap
import app.intercept.InterceptorChain
import app.request.LoadRequest
import app.size.Size2
import kotlinx.coroutines.CoroutineScope

/** Passes the request through the loader's interceptors, starting at the first one. */
class BitmapLoadContinuation(
  private val request: LoadRequest,
  private val cc: RealImageLoader,
  private val target: Size2,
  private val listener: LoadEventListener,
  private val bitmap: Bitmap?
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(p1: CoroutineScope): Any? {
    val chain = InterceptorChain(request, cc.interceptors, 0, request, target,
      listener, bitmap != null)
    return chain.proceed(request)
  }
}
