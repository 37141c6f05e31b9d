/*
 * Stores the word, query, pronunciation, translation, and source and target languages around a
 * LookupService.lookupCompact call. invokeSuspend passes itself with three null arguments and
 * wraps a finished result in ge.l_2.
 */
package app.dictionary;

public final class LookupCompactContinuation extends me.c_2 {

    public Object currentWord;

    public String currentQuery;

    public Object pronunciation;

    public Object translation;

    public String sourceLanguage;

    public String targetLanguage;

    public Object result;

    public int label;

    public final LookupService repository;

    public LookupCompactContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        // Sets bit 31 without touching bits 0 to 30, so a label of 2 becomes Integer.MIN_VALUE +
        // 2.
        this.label |= Integer.MIN_VALUE;
        Object suspendResult = this.repository.lookupCompact(null, null, null, this);
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        // Only a value other than the COROUTINE_SUSPENDED object is wrapped; the marker goes back
        // unchanged.
        return new ge.l_2(suspendResult);
    }
}
