/*
 * Re-enters LookupService.removeWord with 0 and itself, returning the suspended marker unchanged
 * and wrapping any other result in ge.l_2.
 */
package app.dictionary;

import java.io.Serializable;

public final class RemoveWordContinuation extends me.c_2 {

    public Object result;

    public int label;

    public final LookupService repository;

    public RemoveWordContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        // The value of removeWord is typed Serializable here. The check against
        // COROUTINE_SUSPENDED compares references, so every other value, null included, gets
        // wrapped.
        Serializable suspendResult = this.repository.removeWord(0, this);
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        return new ge.l_2(suspendResult);
    }
}
