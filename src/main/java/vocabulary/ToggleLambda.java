/*
 * Each of the two constructors fixes the variant: the four-argument one sets 0 and renders
 * VocabularyScreensKt.ConversationCount, and the three-argument one sets 1 and renders
 * SpeakingPracticeUi.SectionHeader. Both variants use the stored label and onClick.
 */
package vocabulary;

import app.learner.data.SpeakingPracticeUi;

public final class ToggleLambda implements te.e_2 {
    public final int variant;
    public final String label;
    public final int changedFlags;
    public final te.a_2 onClick;

    public ToggleLambda(int i10, int changed, String str, te.a_2 function0) {
        this.variant = 0;
        this.label = str;
        // In variant 0 this first int goes to ConversationCount as a plain argument, not as a
        // change mask.
        this.changedFlags = i10;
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

    public final void invoke(s0.o_2 $composer, int $changed) {
        switch (this.variant) {
            case 0:
                VocabularyScreensKt.ConversationCount(this.label, this.changedFlags, this.onClick, $composer, s0.d_2.b0(1));
                break;
            default:
                // Only this branch treats changedFlags as a mask, setting bit 0 before passing it
                // on.
                SpeakingPracticeUi.SectionHeader(this.label, this.onClick, $composer, s0.d_2.b0(this.changedFlags | 1));
                break;
        }
    }

    public ToggleLambda(String str, te.a_2 function0, int i10) {
        this.variant = 1;
        this.label = str;
        this.onClick = function0;
        this.changedFlags = i10;
    }
}
