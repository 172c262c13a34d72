/*
 * Holds continuation state: invokeSuspend stores the result it receives, sets the sign bit of
 * label, then calls na.a_2.F with zero, null and itself.
 */
package app.ui

class DelayContinuation protected constructor() : ae.c_2(null) {
    @JvmField
    var block: ge.p_2? = null

    @JvmField
    var scope: kotlin.jvm.internal.z_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return na.a_2.F(0L, null, this)
    }
}
