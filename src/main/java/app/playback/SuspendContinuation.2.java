package app.playback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended ValueCollector.emit call; resuming stores the result and calls emit
 * again with this continuation.
 */
public final class SuspendContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ValueCollector this$0;

   public SuspendContinuation(ValueCollector collector, Continuation completion) {
      super(completion);
      this.this$0 = collector;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
