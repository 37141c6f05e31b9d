/*
 * Stores a progress int, onClick and onDismiss te.a_2 values and a change mask. On two-argument
 * invoke it renders VocabularyScreensKt.TopBar with them, passing changedFlags | 1 instead of the
 * int it receives.
 */
package vocabulary;

public final class ProgressLambda implements te.e_2 {
    public final int progress;
    public final te.a_2 onClick;
    public final te.a_2 onDismiss;
    public final int changedFlags;

    public ProgressLambda(int i10, te.a_2 function0, te.a_2 function02, int i11) {
        this.progress = i10;
        this.onClick = function0;
        this.onDismiss = function02;
        this.changedFlags = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((s0.o_2) obj, ((Number) obj2).intValue());
        return ge.p_2.a;
    }

    public final void invoke(s0.o_2 composer, int i10) {
        VocabularyScreensKt.TopBar(this.progress, this.onClick, this.onDismiss, composer, s0.d_2.b0(this.changedFlags | 1));
    }
}
