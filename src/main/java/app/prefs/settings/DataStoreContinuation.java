/*
 * Resumption object for the e4.r_2 emit path: it keeps the value it was resumed with and a state
 * word, then calls store.emit again.
 */
package app.prefs.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DataStoreContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final e4.r_2 store;

    public DataStoreContinuation(e4.r_2 store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits, so a state of 1 becomes -2147483647.
        this.state |= Integer.MIN_VALUE;
        return this.store.emit(null, this);
    }
}
