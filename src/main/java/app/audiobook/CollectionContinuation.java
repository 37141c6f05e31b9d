/*
 * Holds the resume point for EntityMappingCollector.emit. invokeSuspend keeps the result, sets the
 * top bit of state and calls emit again with a null value and this continuation.
 */
package app.audiobook;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Coroutine continuation
public final class CollectionContinuation extends ContinuationImpl {

   public Object result;
   public int state;
   public final EntityMappingCollector owner;

   public CollectionContinuation(EntityMappingCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
