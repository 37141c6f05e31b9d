/*
 * Resumption object for LookupCache.loadWordOfDay. It has a cache slot, the resumed value and a
 * label word, and resuming calls loadWordOfDay again with this object.
 */
package app.prefs.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public LookupCache cache;
    public Object result;
    public int label;
    public final LookupCache host;

    public ObserveContinuation(LookupCache lookupCache, ContinuationImpl continuation) {
        super(continuation);
        this.host = lookupCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adds the sign bit on top of whatever label is already stored.
        this.label |= Integer.MIN_VALUE;
        return this.host.loadWordOfDay(this);
    }
}
