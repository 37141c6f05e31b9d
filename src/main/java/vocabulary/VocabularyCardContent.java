/*
 * Draws one page picked from a CardState array: the page index selects a state, and its ordinal
 * chooses StatsSection, SpeakingPracticeSection or ConversationThemesSection. Each of these gets
 * its own subset of the captured values. h unboxes the six raw arguments and calls invoke, which
 * builds a per-parameter change mask before deciding whether to draw.
 */
package vocabulary;

import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel;

public final class VocabularyCardContent implements te.i_2 {
    public final CardState[] cardStates;
    public final FlashcardStats stats;
    public final boolean isExpanded;
    public final String title;
    public final te.a_2 onBack;
    public final te.a_2 onNext;
    public final te.a_2 onSkip;
    public final te.a_2 onRetry;
    public final String subtitle;
    public final te.a_2 onSubmit;
    public final te.a_2 onDismiss;
    public final r.m1_2 modifier;
    public final r.m1_2 contentModifier;
    public final SpeakingPracticeViewModel viewModel;
    public final te.a_2 onFinish;
    public final r.m1_2 contentPadding;
    public final te.c_2 sizeConfig;

    public VocabularyCardContent(CardState[] cardStateArr, FlashcardStats flashcardStats, boolean z10, String str, te.a_2 function0, te.a_2 function02, te.a_2 function03, te.a_2 function04, String str2, te.a_2 function05, te.a_2 function06, r.m1_2 dragState, r.m1_2 dragState2, SpeakingPracticeViewModel speakingPracticeViewModel, te.a_2 function07, r.m1_2 dragState3, te.c_2 function1) {
        this.cardStates = cardStateArr;
        this.stats = flashcardStats;
        this.isExpanded = z10;
        this.title = str;
        this.onBack = function0;
        this.onNext = function02;
        this.onSkip = function03;
        this.onRetry = function04;
        this.subtitle = str2;
        this.onSubmit = function05;
        this.onDismiss = function06;
        this.modifier = dragState;
        this.contentModifier = dragState2;
        this.viewModel = speakingPracticeViewModel;
        this.onFinish = function07;
        this.contentPadding = dragState3;
        this.sizeConfig = function1;
    }

    @Override
    public final Object h(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        // p3 and p4 arrive as y2.h objects, and their a field supplies the two floats; any other
        // type throws ClassCastException.
        invoke(((Number) p1).intValue(), (w.a1_2) p2, ((y2.h) p3).a, ((y2.h) p4).a, (s0.o_2) p5, ((Number) p6).intValue());
        return ge.p_2.a;
    }

    public final void invoke(int i10, w.a1_2 innerPadding, float f10, float f11, s0.o_2 composer, int i11) {
        s0.o_2 $composer3 = composer;
        int $dirty1;
        // Mark each parameter as changed or unchanged unless the caller already did.
        if ((i11 & 6) == 0) {
            // Each parameter gets two bits, three positions per slot: 4 or 2 for i10, 32 or 16 for
            // innerPadding, 256 or 128 for f10, and 2048 or 1024 for f11, picked by the result of
            // $composer.d, f or c.
            $dirty1 = ($composer3.d(i10) ? 4 : 2) | i11;
        } else {
            $dirty1 = i11;
        }
        if ((i11 & 0x30) == 0) {
            $dirty1 |= $composer3.f(innerPadding) ? 32 : 16;
        }
        if ((i11 & 0x180) == 0) {
            $dirty1 |= $composer3.c(f10) ? 256 : 128;
        }
        if ((i11 & 0xc00) == 0) {
            $dirty1 |= $composer3.c(f11) ? 2048 : 1024;
        }
        // Skipping needs bits 2, 16, 128, 1024 and 8192 set and bit 1 clear: with i11 = 8192 and
        // every comparison false, $dirty1 is 9362 and $composer.F() decides; with i11 = 0, bit
        // 8192 is never set, so the page is drawn.
        if (($dirty1 & 0x2493) == 9362 && $composer3.F()) {
            $composer3.T();
        } else {
            // An index outside cardStates throws ArrayIndexOutOfBoundsException before any branch
            // runs, and each cast of innerPadding below throws if it is not a w.c1_2.
            switch (this.cardStates[i10].ordinal()) {
                case 0:
                    $composer3.Z(-1549612349);
                    // The shift moves each three-bit group one slot higher, and the mask keeps
                    // only bits 7 to 15, so i10's group and bit 0 are dropped.
                    VocabularyScreensKt.StatsSection(this.stats, this.isExpanded, this.title, this.onBack, this.onNext, this.onSkip, this.onRetry, this.subtitle, this.onSubmit, this.onDismiss, this.modifier, (w.c1_2) innerPadding, f10, f11, $composer3, 0, ($dirty1 << 3) & 0xff80);
                    $composer3.q(false);
                    break;
                case 1:
                    $composer3.Z(-1549589122);
                    // Masking with 0x1ff0 leaves the innerPadding, f10 and f11 groups in place,
                    // matching their positions 1 to 3 in this call, and drops i10's group.
                    VocabularyScreensKt.SpeakingPracticeSection(this.contentModifier, (w.c1_2) innerPadding, f10, f11, this.viewModel, this.onFinish, $composer3, $dirty1 & 0x1ff0);
                    $composer3.q(false);
                    break;
                case 2:
                    $composer3.Z(-1549578031);
                    VocabularyScreensKt.ConversationThemesSection(this.contentPadding, (w.c1_2) innerPadding, f10, f11, this.sizeConfig, $composer3, $dirty1 & 0x1ff0);
                    $composer3.q(false);
                    break;
                default:
                    $composer3.Z(-1549613547);
                    $composer3.q(false);
                    // Every ordinal other than 0, 1 or 2 ends here and throws after the paired
                    // $composer.Z and q calls.
                    throw new ac.s_2();
            }
        }
    }
}
