/*
 * Keeps the value that a suspended FlowStepDispatcher.emit call is resumed with, and on resumption
 * calls emit again, passing null for the value and this object as its continuation.
 */
package app.prefs.settings;

import app.playback.FlowStepDispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final FlowStepDispatcher delegate;

    public EmitContinuation(FlowStepDispatcher delegate, Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so a state of 0 becomes Integer.MIN_VALUE.
        this.state |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
