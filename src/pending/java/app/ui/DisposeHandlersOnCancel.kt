/*
 * Disposes every handler in the array by calling c() on each handler's h field, whether triggered
 * through a(cause) or invoke; invoke returns ud.u_2.a.
 */
package app.ui

import app.ui.c_2
import app.ui.j_2

class DisposeHandlersOnCancel(@JvmField val handlers: Array<c_2>) :
    j_2() {
    override fun a(cause: Throwable?) {
        disposeAll()
    }

    fun disposeAll() {
        for (handler in handlers) handler.h.c()
    }

    override fun invoke(p1: Any?): Any {
        disposeAll()
        return ud.u_2.a
    }

    override fun toString(): String = "DisposeHandlersOnCancel[$handlers]"
}
