/*
 * Resumes FlowStepDispatcher.emit after a suspension. It stores the delivered result and re-enters
 * emit with this continuation, so emit can read that result and its label.
 */
package app.audiobook;

import app.playback.FlowStepDispatcher;
import continuation.ResultCallback;
import suspension.ContinuationBase;

public final class BoundContinuation extends ContinuationBase {
    public final FlowStepDispatcher function;

    public Object result;

    public int label;

    public BoundContinuation(final FlowStepDispatcher function,
            final ResultCallback completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return function.emit(null, this);
    }
}
