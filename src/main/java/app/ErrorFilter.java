/*
 * Casts its two arguments to a Context and a Throwable, ignores both, and returns false.
 */
package app;

import android.content.Context;

import kotlin.jvm.functions.Function2;

public final class ErrorFilter implements Function2 {
   public static final ErrorFilter INSTANCE = new ErrorFilter();

   public final Object invoke(Object p1, Object p2) {
      Context context = (Context) p1;
      Throwable error = (Throwable) p2;
      return false;
   }
}
