/*
 * Resume state for SpeakingPracticeRepository.saveSentences: invokeSuspend stores the result, sets
 * the top bit of label and calls the static saveSentences with the outer repository, null and
 * itself.
 */
package speaking.practice;

public final class SaveSentencesContinuation extends me.c_2 {
   public SpeakingPracticeRepository L$0;
   public long J$0;
   public int label;
   public Object result;
   public final SpeakingPracticeRepository this$0;

   public SaveSentencesContinuation(final SpeakingPracticeRepository outer, final me.c_2 completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SpeakingPracticeRepository.saveSentences(this$0, null, this);
   }
}
