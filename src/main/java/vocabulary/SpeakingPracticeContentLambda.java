/*
 * Stores a modifier, a w.c1_2 state holder, width and height floats, a SpeakingPracticeViewModel,
 * an onAction te.a_2 value and a change mask. On two-argument invoke it renders
 * VocabularyScreensKt.SpeakingPracticeSection with them.
 */
package vocabulary;

import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;

public final class SpeakingPracticeContentLambda implements te.e_2 {
    public final r.m1_2 modifier;
    public final w.c1_2 pagerState;
    public final float width;
    public final float height;
    public final SpeakingPracticeViewModel viewModel;
    public final te.a_2 onAction;
    public final int changedFlags;

    public SpeakingPracticeContentLambda(r.m1_2 dragState, w.c1_2 scrollStateHolder, float f10, float f11, SpeakingPracticeViewModel speakingPracticeViewModel, te.a_2 function0, int i10) {
        this.modifier = dragState;
        this.pagerState = scrollStateHolder;
        this.width = f10;
        this.height = f11;
        this.viewModel = speakingPracticeViewModel;
        this.onAction = function0;
        this.changedFlags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((s0.o_2) obj, ((Number) obj2).intValue());
        return ge.p_2.a;
    }

    public final void invoke(s0.o_2 composer, int i10) {
        // VocabularyCardContent makes the same call for ordinal 1; here the mask is the stored
        // changedFlags with bit 0 set, not bits taken from the current call.
        VocabularyScreensKt.SpeakingPracticeSection(this.modifier, this.pagerState, this.width, this.height, this.viewModel, this.onAction, composer, s0.d_2.b0(this.changedFlags | 1));
    }
}
