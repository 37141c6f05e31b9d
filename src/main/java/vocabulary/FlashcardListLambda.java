/*
 * Holds a FlashcardState, two te.c_2 values, four te.a_2 values, a w.a1_2 holder, a
 * SecondarySpacing and a change mask. On two-argument invoke it renders
 * VocabularyScreensKt.FlashcardPage again with exactly these values and the given composer.
 */
package vocabulary;

import app.playback.SecondarySpacing;

public final class FlashcardListLambda implements te.e_2 {
    public final FlashcardState config;
    public final te.c_2 onPrev;
    public final te.c_2 onNext;
    public final te.a_2 onExit;
    public final te.a_2 onSkip;
    public final te.a_2 onRetry;
    public final te.a_2 onStart;
    public final w.a1_2 stateHolder;
    public final SecondarySpacing pagination;
    public final int changedFlags;

    public FlashcardListLambda(FlashcardState flashcardState, te.c_2 function1, te.c_2 function12, te.a_2 function0, te.a_2 function02, te.a_2 function03, te.a_2 function04, w.a1_2 innerPadding, SecondarySpacing secondarySpacing, int i10) {
        this.config = flashcardState;
        this.onPrev = function1;
        this.onNext = function12;
        this.onExit = function0;
        this.onSkip = function02;
        this.onRetry = function03;
        this.onStart = function04;
        this.stateHolder = innerPadding;
        this.pagination = secondarySpacing;
        // Kept from the creating call, so every later invoke passes changedFlags | 1 instead of
        // the int it receives; a stored 4, for example, becomes 5.
        this.changedFlags = i10;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((s0.o_2) obj, ((Number) obj2).intValue());
        return ge.p_2.a;
    }

    public final void invoke(s0.o_2 composer, int i10) {
        // Fields go out in constructor order, so the constructor's innerPadding reaches
        // FlashcardPage from stateHolder and secondarySpacing from pagination.
        VocabularyScreensKt.FlashcardPage(this.config, this.onPrev, this.onNext, this.onExit, this.onSkip, this.onRetry, this.onStart, this.stateHolder, this.pagination, composer, s0.d_2.b0(this.changedFlags | 1));
    }
}
