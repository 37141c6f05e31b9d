/*
 * Resumption object for LookupCache.loadCompactLookup, with slots for a cache, text, a nullable
 * Integer count and a timestamp. Resuming calls loadCompactLookup with null, 0L and null in place
 * of its arguments, plus this object.
 */
package app.prefs.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceReadContinuation extends ContinuationImpl {
    public LookupCache cache;
    public String text;
    public Integer count;
    public long timestamp;
    public Object result;
    public int state;
    public final LookupCache host;

    public PreferenceReadContinuation(LookupCache host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.loadCompactLookup(null, 0L, null, this);
    }
}
