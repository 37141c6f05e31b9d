/*
 * Re-enters LookupService.addEnhancedWord with null and this object, after keeping the value it
 * was resumed with in result.
 */
package app.dictionary;

public final class AddEnhancedWordContinuation extends me.c_2 {

    public Object result;

    public int label;

    public final LookupService repository;

    public AddEnhancedWordContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        // OR with Integer.MIN_VALUE sets only the sign bit, so label turns negative while its
        // lower 31 bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        Object suspendResult = this.repository.addEnhancedWord(null, this);
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        // Any value other than COROUTINE_SUSPENDED is wrapped in a new ge.l_2, and the marker
        // itself is returned unwrapped.
        return new ge.l_2(suspendResult);
    }
}
