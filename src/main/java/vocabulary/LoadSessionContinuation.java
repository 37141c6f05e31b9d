/*
 * Holds suspension state for VocabularyScreensKt.loadThemes: resuming records the result, sets the
 * sign bit of label, and calls loadThemes again with null, null, null, false and this object.
 */
package vocabulary;

public final class LoadSessionContinuation extends me.c_2 {
    public s0.s0_2 L$0;
    public s0.s0_2 L$1;
    public Object result;
    public int label;

    public LoadSessionContinuation(ke.d_2 $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return VocabularyScreensKt.loadThemes(null, null, null, false, this);
    }
}
