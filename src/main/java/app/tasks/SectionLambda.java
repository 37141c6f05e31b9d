/*
 * Stores two ints, an action and a change value so invoke can redraw ComposeUtils.ValueLabel with
 * them.
 */
package app.tasks;

import app.util.ComposeUtils;

public final class SectionLambda implements te.e_2 {
    public final int firstValue;
    public final int secondValue;
    public final te.a_2 action;
    public final int changed;

    public SectionLambda(int firstValue, int secondValue, te.a_2 action, int changed) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.action = action;
        this.changed = changed;
    }

    /**
     * The flag word is built from changed | 1, so an even changed such as 4 becomes 5, while an
     * odd one stays the same.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        s0.o_2 composer = (s0.o_2) composerArg;
        ((Integer) flagsArg).intValue();
        ComposeUtils.ValueLabel(this.firstValue, this.secondValue, this.action, composer, s0.d_2.b0(this.changed | 1));
        return ge.p_2.a;
    }
}
