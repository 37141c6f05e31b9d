/*
 * Holds the suspension state for a call into PrefsTransform.emit: it keeps the value delivered on
 * resume and a state word, and re-enters emit through itself when resumed.
 */
package app.audiobook.ui;

import app.notes.PrefsTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that resumes the transform's emit call.
 */
public final class AwaitSaveContinuation extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final PrefsTransform repository;

    public AwaitSaveContinuation(PrefsTransform repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resumeState before re-entering emit. The value argument is null, so
        // the resumed value is reachable only through result.
        this.resumeState |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
