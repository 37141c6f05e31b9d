/*
 * Resumption object for LookupCache.loadLatestEtlVersion. It keeps the resumed value, adds the
 * sign bit to state, and calls loadLatestEtlVersion again with itself.
 */
package app.prefs.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadAllContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final LookupCache host;

    public ReadAllContinuation(LookupCache host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.loadLatestEtlVersion(this);
    }
}
