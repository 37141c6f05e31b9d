/*
 * Holds the resume point for AudiobookScanner.deleteMissingFiles. It also carries a repository, a
 * source and an iterator across a suspension. invokeSuspend records the result and re-enters the
 * method.
 */
package app.audiobook;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation
public final class ChapterIteratorContinuation extends ContinuationImpl {

   public AudiobookScanner repository;
   public AudiobookSource source;
   public Iterator iterator;
   public Object result;
   public int state;
   public final AudiobookScanner owner;

   public ChapterIteratorContinuation(AudiobookScanner owner, ContinuationImpl completion) {
      super(completion);
      this.owner= owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.state |= Integer.MIN_VALUE;
      // Null is passed for the three other arguments; only this object's fields travel with the
      // call.
      return this.owner.deleteMissingFiles(null, null, null, this);
   }
}
