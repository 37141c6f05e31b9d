/*
 * Keeps two booleans and their change callbacks and redraws ComposeUtils.NotificationsSection from
 * them whenever invoke is called with a composer.
 */
package app.tasks;

import app.util.ComposeUtils;

public final class ToggleSectionLambda implements te.e_2 {
    public final boolean firstEnabled;
    public final te.c_2 onFirstChange;
    public final boolean secondEnabled;
    public final te.c_2 onSecondChange;
    public final int changed;

    public ToggleSectionLambda(boolean firstEnabled, te.c_2 onFirstChange, boolean secondEnabled, te.c_2 onSecondChange, int changed) {
        this.firstEnabled = firstEnabled;
        this.onFirstChange = onFirstChange;
        this.secondEnabled = secondEnabled;
        this.onSecondChange = onSecondChange;
        this.changed = changed;
    }

    /**
     * A second argument that is not an Integer throws on the cast. Otherwise the stored values go
     * out in order with s0.d_2.b0(changed | 1); for example, changed 6 becomes b0(7).
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) flagsArg).intValue();
        ComposeUtils.NotificationsSection(this.firstEnabled, this.onFirstChange, this.secondEnabled, this.onSecondChange, composer, s0.d_2.b0(this.changed | 1));
        return ge.p_2.a;
    }
}
