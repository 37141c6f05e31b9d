/*
 * Resumption object for LookupCache.saveCompactLookup, with slots for a cache, text, value, an int
 * count and a timestamp. On resume it sets the sign bit of state and calls saveCompactLookup with
 * null, null, 0L and 0, plus itself.
 */
package app.prefs.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceUpdateContinuation extends ContinuationImpl {
    public LookupCache cache;
    public String text;
    public String value;
    public int count;
    public long timestamp;
    public Object result;
    public int state;
    public final LookupCache host;

    public PreferenceUpdateContinuation(LookupCache host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.saveCompactLookup(null, null, 0L, 0, this);
    }
}
