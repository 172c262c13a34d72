/*
 * invokeSuspend passes its argument to g_2.g0 and then returns that same object unchanged.
 */
package app.coroutine;

import ae.f_2;

import y.g_2;

public final class ThrowOnFailureContinuation extends f_2 {

   @Override
   public final Object invokeSuspend(Object obj) {
      g_2.g0(obj);
      return obj;
   }

   protected ThrowOnFailureContinuation() {
      super(null);
   }
}
