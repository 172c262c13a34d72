/*
 * Message subclass holding a nullable two-argument handler, a State tracker, a scope and the
 * caller's coroutine context.
 */
package app.feedback

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

public class CallbackScope(
    @JvmField val handler: Function2<Any?, Any?, Any?>?,
    scope: qe.s_2?,
    @JvmField val tracker: State?,
    callerContext: CoroutineContext,
) : Message() {

    @JvmField val scope: qe.r_2? = scope
    @JvmField val callerContext: CoroutineContext = callerContext
}
