/*
 * Resume state for submitAttempt on the outer repository: invokeSuspend stores the result, sets
 * the top bit of label and calls submitAttempt(null, this).
 */
package speaking.practice;

public final class SubmitAttemptContinuation extends me.c_2 {
   public int label;
   public Object result;
   public final SpeakingPracticeRepository this$0;

   public SubmitAttemptContinuation(final SpeakingPracticeRepository outer, final me.c_2 completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = this$0.submitAttempt(null, this);
      // A COROUTINE_SUSPENDED marker is returned unchanged; any other value is wrapped in a new
      // ge.l_2.
      return result == le.a_2.COROUTINE_SUSPENDED ? result : new ge.l_2(result);
   }
}
