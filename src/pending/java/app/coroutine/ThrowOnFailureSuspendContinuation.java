/*
 * Extends c_2 with an invokeSuspend that passes its argument to g_2.g0 and then returns it
 * unchanged.
 */
package app.coroutine;

import ae.c_2;

import y.g_2;

public final class ThrowOnFailureSuspendContinuation extends c_2 {

   @Override
   public final Object invokeSuspend(Object obj) {
      g_2.g0(obj);
      return obj;
   }

   protected ThrowOnFailureSuspendContinuation() {
      super(null);
   }
}
