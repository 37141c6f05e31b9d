/*
 * Wraps one list for two different renderers and picks between them by the variant fixed at
 * construction.
 */
package app.speaking;

import java.util.ArrayList;

public final class ListActionLambda implements te.e_2 {
    public final int variant;
    public final ArrayList items;

    /**
     * flags is discarded.
     */
    public ListActionLambda(ArrayList items, int flags, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        s0.o_2 composer = (s0.o_2) composerArg;
        // Variant 0 draws the list through WordResultList, and any other value draws it through
        // FeedbackGroups. Both get the same list reference and a flag value derived from 1.
        switch (variant) {
            case 0:
                int updateChangedFlags = s0.d_2.b0(1);
                app.learner.data.SpeakingPracticeUi.WordResultList(this.items, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = s0.d_2.b0(1);
                app.learner.data.SpeakingPracticeUi.FeedbackGroups(this.items, composer, updateChangedFlags2);
                break;
        }
        return ge.p_2.a;
    }
}
