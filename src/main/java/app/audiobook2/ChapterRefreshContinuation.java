package app.audiobook2;

import app.playback.FlowStepDispatcher;

import async.SuspendCallback;

import coroutines.SuspendFrame;

/**
 * Suspension frame for owner.emit. The result and label fields keep the state between resumptions.
 */
public final class ChapterRefreshContinuation extends SuspendFrame {
    public Object result;
    public int label;
    public final FlowStepDispatcher owner;

    public ChapterRefreshContinuation(FlowStepDispatcher owner, SuspendCallback completion) {
        super(completion);
        this.owner = owner;
    }

    // Stores the result and sets the sign bit of label so that emit resumes this frame.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null as the value, so emit reads its state from this frame.
        return this.owner.emit(null, this);
    }
}
