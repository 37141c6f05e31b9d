/*
 * Holds the resume point for AudiobookScanner.processFile. On resumption it records the result and
 * calls processFile again with this object as its continuation.
 */
package app.audiobook;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation
public final class ChapterContinuation extends ContinuationImpl {

   public Object result;
   public int state;
   public final AudiobookScanner owner;

   public ChapterContinuation(AudiobookScanner owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Setting the top bit keeps the low 31 bits, so state 2 becomes -2147483646.
      this.state |= Integer.MIN_VALUE;
      return this.owner.processFile(null, null, null, this);
   }
}
