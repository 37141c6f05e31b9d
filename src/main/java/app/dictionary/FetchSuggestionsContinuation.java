/*
 * Keeps a word, a timestamp and two repository references for a LookupService.fetchSuggestions
 * call, and re-enters that method with itself when invoked.
 */
package app.dictionary;

public final class FetchSuggestionsContinuation extends me.c_2 {

    public Object result;

    public long timestamp;

    public int label;

    public final LookupService repository;

    public String word;

    public LookupService currentRepository;

    public FetchSuggestionsContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        // Only the sign bit changes here: a label of 1 becomes 0x80000001, which reads as a
        // negative int.
        this.label |= Integer.MIN_VALUE;
        Object suspendResult = this.repository.fetchSuggestions(null, null, 0, this);
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        // A completed value is boxed in ge.l_2, and the suspended marker is returned as is.
        return new ge.l_2(suspendResult);
    }
}
