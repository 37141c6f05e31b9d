/*
 * Resumes a suspended call to fetcher's a method. It stores the resumed value in result, sets bit
 * 31 of label, and re-enters a with null and itself.
 */
package app.reader2;

import ke.Continuation;
import me.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final e4.r_2 fetcher;

    public FetchContinuation(e4.r_2 fetcher, Continuation completion) {
        super(completion);
        this.fetcher = fetcher;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.fetcher.a(null, this);
    }
}
