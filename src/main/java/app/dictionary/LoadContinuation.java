/*
 * Holds the fields used around a LookupService.lookup call: word, language code, an
 * EnhancedLookupResult, a caught Throwable and an Iterator, plus label and result. Invoking it
 * calls lookup again with five null arguments and itself.
 */
package app.dictionary;

import app.learner.data.EnhancedLookupResult;
import java.util.Iterator;

public final class LoadContinuation extends me.c_2 {

    public LookupService currentRepository;

    public String word;

    public String languageCode;

    public EnhancedLookupResult request;

    public Throwable failure;

    public Iterator iterator;

    public Object result;

    public int label;

    public final LookupService repository;

    public LoadContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        // Sets the sign bit of label and keeps bits 0 to 30, so a label of 3 becomes
        // Integer.MIN_VALUE + 3.
        this.label |= Integer.MIN_VALUE;
        Object suspendResult = this.repository.lookup(null, null, null, null, null, this);
        if (suspendResult == le.a_2.COROUTINE_SUSPENDED) {
            return suspendResult;
        }
        // A non-suspended result is wrapped in a new ge.l_2 before it is returned.
        return new ge.l_2(suspendResult);
    }
}
