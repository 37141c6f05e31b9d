/*
 * Re-enters LookupService.sendTelemetry with null and itself, after recording the resume value and
 * setting the sign bit of label. Whatever sendTelemetry returns is passed back unchanged.
 */
package app.dictionary;

public final class RefreshContinuation extends me.c_2 {

    public Object result;

    public int label;

    public final LookupService repository;

    public RefreshContinuation(LookupService p1, me.c_2 p2) {

        super(p2);
        this.repository = p1;
    }

    @Override
    public final Object invokeSuspend(Object p1) {

        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendTelemetry(null, this);
    }
}
