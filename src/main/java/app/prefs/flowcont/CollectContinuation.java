/*
 * Resumes a suspended PrefsTransform.emit call by storing the resumed value and re-entering emit
 * with itself.
 */
package app.prefs.flowcont;

import app.notes.PrefsTransform;

public final class CollectContinuation extends me.c_2 {
    public Object result;
    public int label;
    public final PrefsTransform collector;

    public CollectContinuation(PrefsTransform transform, ke.d_2 continuation) {
        super(continuation);
        this.collector = transform;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets the sign bit and leaves the lower label bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
