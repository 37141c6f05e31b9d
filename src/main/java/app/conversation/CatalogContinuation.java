/*
 * Keeps the suspended state of FutureUtils.loadCatalogState, whose scope and composer states and
 * step label survive between suspensions.
 */
package app.conversation;

import d7.FutureUtils;
import ke.Continuation;
import me.ContinuationImpl;
import s0.MutableState;

public final class CatalogContinuation extends ContinuationImpl {
    public MutableState scopeState;
    public MutableState composerState;
    public Object result;
    public int labelValue;

    public CatalogContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The set top bit tells the re-entered function that this is a resumption, not a fresh
        // call.
        this.labelValue |= Integer.MIN_VALUE;
        return FutureUtils.loadCatalogState(null, null, null, null, false, this);
    }
}
