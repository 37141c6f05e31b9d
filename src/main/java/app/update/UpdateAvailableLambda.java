/*
 * Singleton te.e_2 body that passes the text "Update available" to z8_2.b, unless the low two bits
 * of changed equal 2 and composer.F() returns true; in that case it only calls composer.T().
 */
package app.update;

import ge.p_2;

import app.ui.lambda.z8_2;

import s0.o_2;

public final class UpdateAvailableLambda implements te.e_2 {
   public static final UpdateAvailableLambda INSTANCE = new UpdateAvailableLambda();

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      o_2 composer = (o_2) composerArg;
      if ((((Number) changed).intValue() & 3) != 2 || !composer.F()) {
         z8_2.b("Update available", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
      } else {
         composer.T();
      }

      return p_2.a;
   }
}
