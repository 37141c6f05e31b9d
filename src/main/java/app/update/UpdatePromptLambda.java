/*
 * Captures an update status plus dismiss and confirm callbacks so that each invoke passes them,
 * with the composer argument, to UpdatePromptKt.UpdatePrompt. Both switch branches make that same
 * call with flags from s0.d_2.b0(1) and return p_2.a.
 */
package app.update;

import ge.p_2;

import s0.o_2;

import ui.UpdatePromptKt;

public final class UpdatePromptLambda implements te.e_2 {
   public final AppUpdateUiState $status;
   public final te.c_2 $onDismiss;
   public final te.a_2 $onConfirm;
   // Picks the body to run; both branches recompose the same prompt.
   public final int variant;

   public UpdatePromptLambda(AppUpdateUiState status, te.c_2 onDismiss, te.a_2 onConfirm, int changed, int variant) {
      this.variant = variant;
      this.$status = status;
      this.$onDismiss = onDismiss;
      this.$onConfirm = onConfirm;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      int variant = this.variant;
      o_2 composer = (o_2) composerArg;
      switch (variant) {
         case 0: {
            int flags = s0.d_2.b0(1);
            // UpdatePrompt gets the same captured status and callbacks on every call, so showing a
            // different status takes a new instance.
            UpdatePromptKt.UpdatePrompt(this.$status, this.$onDismiss, this.$onConfirm, composer, flags);
            break;
         }
         default: {
            int flags = s0.d_2.b0(1);
            UpdatePromptKt.UpdatePrompt(this.$status, this.$onDismiss, this.$onConfirm, composer, flags);
            break;
         }
      }
      return p_2.a;
   }
}
