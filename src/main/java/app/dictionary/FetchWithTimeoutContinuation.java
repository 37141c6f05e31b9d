/*
 * Re-enters LookupService.fetchWithTimeout with four null arguments and this object, storing the
 * resume value in result first.
 */
package app.dictionary;

public final class FetchWithTimeoutContinuation extends me.c_2 {

    public Object result;

    public int label;

    public final LookupService repository;

    public FetchWithTimeoutContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        Object suspendResult = this.repository.fetchWithTimeout(null, null, null, null, this);
        // This is an identity comparison, so only the COROUTINE_SUSPENDED object itself passes
        // through; anything else, null included, is wrapped in ge.l_2.
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        return new ge.l_2(suspendResult);
    }
}
