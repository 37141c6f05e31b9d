/*
 * Holds the resume state for AppUpdateRepository.checkForUpdate: invokeSuspend stores the result,
 * sets the top bit of label and calls checkForUpdate(0, this) on the outer repository again.
 */
package app.update;

public final class CheckForUpdateContinuation extends me.c_2 {
   public AppUpdateRepository L$0;
   public int label;
   public Object result;
   public final AppUpdateRepository this$0;

   public CheckForUpdateContinuation(final AppUpdateRepository outer, final me.c_2 completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this$0.checkForUpdate(0, this);
   }
}
