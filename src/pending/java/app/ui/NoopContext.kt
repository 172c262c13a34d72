/*
 * A context element that serves as its own key; plus, get and minusKey delegate to helper
 * functions, and fold applies the operation once with itself.
 */
package app.ui

object NoopContext : yd.f_2, yd.g_2 {
    override fun getKey(): yd.g_2 = this
    override fun plus(context: yd.h_2): yd.h_2 = kf.a_2.T(this, context)

    override fun get(key: yd.g_2): yd.f_2? = f6.d_2.h(this, key)

    override fun minusKey(key: yd.g_2): yd.h_2 = f6.d_2.t(this, key)

    override fun fold(
        initial: Any?,
        operation: ge.p_2
    ): Any? = operation.invoke(initial, this)
}
