package app.ads

import app.global.AppGlobals
import app.task.BaseTask
import app.task.CoroutineTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineExceptionHandler] shared by the image loader and by tasks. For the image loader
 * exceptions are ignored; for a task they go to the task's error callback, or to the global
 * listener when the task has none.
 */
class LoadExceptionHandler private constructor(
  type: Int, owner: Any
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
  private val _owner = owner
  private val _type = type        // 0 = image loader, 1 = task

  constructor(owner: BaseTask) : this(1, owner)
  constructor(owner: RealImageLoader) : this(0, owner)

  override fun handleException(context: CoroutineContext, throwable: Throwable) {
    when(_type) {
      // Image-loader exceptions are swallowed here, so they never reach the thread's default
      // handler.
      0 -> {
      }
      else -> {
        // Precondition: a task given to this handler must be a CoroutineTask, or this cast throws.
        val cc = _owner as CoroutineTask
        val onError = cc.onError
        if (onError != null) {
          onError.invoke(cc, throwable)
        } else {
          AppGlobals.adListener.onError(throwable)
        }
      }
    }
  }
}
