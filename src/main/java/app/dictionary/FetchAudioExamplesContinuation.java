/*
 * Holds a repository, a word, a language code and label around a LookupService.fetchAudioExamples
 * call. When invoked, it hands itself back to fetchAudioExamples and wraps a finished result in
 * ge.l_2.
 */
package app.dictionary;

public final class FetchAudioExamplesContinuation extends me.c_2 {

    public LookupService currentRepository;

    public Object result;

    public int label;

    public final LookupService repository;

    public String word;

    public String languageCode;

    public FetchAudioExamplesContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        // Every argument except this object is null or 0, so the call gets nothing from
        // invokeSuspend beyond this object itself.
        Object suspendResult = this.repository.fetchAudioExamples(null, null, null, 0, this);
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        return new ge.l_2(suspendResult);
    }
}
