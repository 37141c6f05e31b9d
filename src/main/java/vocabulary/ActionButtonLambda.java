/*
 * Implements te.e_2 through invoke(Object, Object) and stores a title, a FlashcardStats and an
 * onClick te.a_2 value. When invoked with a composer and an int, it draws them through
 * VocabularyScreensKt.showMilestone. Both variant values follow the same path.
 */
package vocabulary;

public final class ActionButtonLambda implements te.e_2 {
    public final int variant;
    public final String title;
    public final FlashcardStats style;
    public final te.a_2 onClick;

    public ActionButtonLambda(String str, FlashcardStats flashcardStats, te.a_2 function0, int i10, int variant) {
        this.variant = variant;
        this.title = str;
        this.style = flashcardStats;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
            default:
                invoke((s0.o_2) obj, ((Number) obj2).intValue());
                return ge.p_2.a;
        }
    }

    /**
     * Both branches pass the stored title, style and onClick, the composer, and a value that
     * s0.d_2.b0 computes from the constant 1.
     */
    public final void invoke(s0.o_2 $composer, int $changed) {
        switch (this.variant) {
            case 0:
                VocabularyScreensKt.showMilestone(this.title, this.style, this.onClick, $composer, s0.d_2.b0(1));
                break;
            default:
                VocabularyScreensKt.showMilestone(this.title, this.style, this.onClick, $composer, s0.d_2.b0(1));
                break;
        }
    }
}
