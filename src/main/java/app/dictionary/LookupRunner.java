/*
 * Captures eight values: a navigation controller, a lookup state, a scroll state, a word, an
 * auto-focus flag, two Long values and the LookupViewModel. Each time it is invoked, it replays
 * them with the composer into android.support.v4.media.session.b_2.g.
 */
package app.dictionary;

import com.welririo.language.journey.android.ui.lookup.LookupViewModel;

import w.c1_2;

public final class LookupRunner implements te.e_2 {
    public final boolean $autoFocus;
    public final java.lang.Long $endTime;
    public final c1_2 $lookupState;
    public final java.lang.Long $startTime;
    public final e1.q_2 $scrollState;
    public final java.lang.String $word;
    public final LookupViewModel $viewModel;
    public final androidx.navigation.f0_2 $navController;

    /**
     * The two Long arguments are boxed and may be null; they are stored and later passed through
     * as is.
     */
    public LookupRunner(androidx.navigation.f0_2 p1, c1_2 p2, e1.q_2 p3, java.lang.String p4, boolean p5, java.lang.Long p6, java.lang.Long p7, LookupViewModel p8, int $changed) {

        this.$navController = p1;
        this.$lookupState = p2;
        this.$scrollState = p3;
        this.$word = p4;
        this.$autoFocus = p5;
        this.$startTime = p6;
        this.$endTime = p7;
        this.$viewModel = p8;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {

        // Flags come from s0.d_2.b0(1) on every invoke. The composer argument is cast to s0.o_2,
        // and the incoming $changed is not read.
        int changedFlags = s0.d_2.b0(1);
        android.support.v4.media.session.b_2.g(this.$navController, this.$lookupState, this.$scrollState, this.$word, this.$autoFocus, this.$startTime, this.$endTime, this.$viewModel, (s0.o_2) $composer, changedFlags);
        return ge.p_2.a;
    }
}
