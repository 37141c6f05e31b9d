/*
 * Implements te.e_2 and holds the navController, navOptions and state values. Variant 0 renders
 * VocabularyScreensKt.ReviewRoute and any other variant renders
 * SpeakingPracticeUi.SpeakingPracticeScreen; both get the same three values and the composer.
 */
package vocabulary;

import app.learner.data.SpeakingPracticeUi;

public final class NavigationActionLambda implements te.e_2 {
    public final int variant;
    public final androidx.navigation.f0_2 navController;
    public final androidx.navigation.k_2 navOptions;
    public final w.c1_2 state;

    public NavigationActionLambda(androidx.navigation.f0_2 navController, androidx.navigation.k_2 navOptions, w.c1_2 scrollStateHolder, int i10, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.navOptions = navOptions;
        this.state = scrollStateHolder;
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
                VocabularyScreensKt.ReviewRoute(this.navController, this.navOptions, this.state, $composer, s0.d_2.b0(385));
                break;
            default:
                SpeakingPracticeUi.SpeakingPracticeScreen(this.navController, this.navOptions, this.state, $composer, s0.d_2.b0(385));
                break;
        }
    }
}
