/*
 * Stores a FlashcardStats, an enabled flag, two strings, four te.a_2 values and a change mask. On
 * two-argument invoke it renders VocabularyScreensKt.StatsSummaryLine with them and the composer.
 */
package vocabulary;

public final class SessionLambda implements te.e_2 {
    public final FlashcardStats style;
    public final boolean enabled;
    public final String label;
    public final te.a_2 onClick;
    public final te.a_2 onLongClick;
    public final String subtitle;
    public final te.a_2 onIcon;
    public final te.a_2 onTrailing;
    public final int changedFlags;

    public SessionLambda(FlashcardStats flashcardStats, boolean z10, String str, te.a_2 function0, te.a_2 function02, String str2, te.a_2 function03, te.a_2 function04, int i10) {
        this.style = flashcardStats;
        this.enabled = z10;
        this.label = str;
        this.onClick = function0;
        this.onLongClick = function02;
        this.subtitle = str2;
        this.onIcon = function03;
        this.onTrailing = function04;
        this.changedFlags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((s0.o_2) obj, ((Number) obj2).intValue());
        return ge.p_2.a;
    }

    public final void invoke(s0.o_2 composer, int i10) {
        // Arguments follow constructor order, with str before the first two te.a_2 values and str2
        // after them; the mask sent is changedFlags | 1, so a stored 4 becomes 5.
        VocabularyScreensKt.StatsSummaryLine(this.style, this.enabled, this.label, this.onClick, this.onLongClick, this.subtitle, this.onIcon, this.onTrailing, composer, s0.d_2.b0(this.changedFlags | 1));
    }
}
