/*
 * Holds a WordOfDayEntry and label for a LookupService.lookupDictionaryEntry call, and re-enters
 * that method with two null arguments and itself.
 */
package app.dictionary;

public final class LookupDictionaryEntryContinuation extends me.c_2 {

    public WordOfDayEntry currentState;

    public Object result;

    public int label;

    public final LookupService repository;

    public LookupDictionaryEntryContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        // Unlike the wrapping continuations, the value is returned as is, with no suspension check
        // and no ge.l_2 wrapping.
        return this.repository.lookupDictionaryEntry(null, null, this);
    }
}
