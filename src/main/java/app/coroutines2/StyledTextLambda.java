/*
 * Captures every argument of one SelectionPopup call, including a q_2 modifier, and replays them
 * on invoke with the composer cast to o_2, returning p_2.a. EditableTextLambda passes e1.n_2.a in
 * that position; this class forwards the stored modifier instead. invoke's own change argument is
 * ignored.
 */
package app.coroutines2;

import app.dictionary.LookupService;
import app.vocabulary.ui.VocabularyScreens;
import e1.q_2;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.a_2;
import te.e_2;

public final class StyledTextLambda implements e_2 {
    public final boolean enabled;
    public final SelectionBounds bounds;
    public final String text;
    public final a_2 leadingLambda;
    public final boolean singleLine;
    public final boolean readOnly;
    public final boolean focused;
    public final boolean active;
    public final a_2 trailingLambda;
    public final LookupService textStyleHolder;
    public final String hint;
    public final q_2 modifier;
    public final int changed;
    public final int defaults;

    public StyledTextLambda(boolean enabled, SelectionBounds bounds, String text, a_2 leadingLambda, boolean singleLine, boolean readOnly, boolean focused, boolean active, a_2 trailingLambda, LookupService textStyleHolder, String hint, q_2 modifier, int changed, int defaults) {
        this.enabled = enabled;
        this.bounds = bounds;
        this.text = text;
        this.leadingLambda = leadingLambda;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.focused = focused;
        this.active = active;
        this.trailingLambda = trailingLambda;
        this.textStyleHolder = textStyleHolder;
        this.hint = hint;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        // Bit 0 of changed is forced on before d_2.b0, while defaults passes through as stored.
        // For example, changed 0 becomes 1 and changed 3 stays 3.
        VocabularyScreens.SelectionPopup(this.enabled, this.bounds, this.text, this.leadingLambda, this.singleLine, this.readOnly, this.focused, this.active, this.trailingLambda, this.textStyleHolder, this.hint, this.modifier, ((o_2)composer), d_2.b0(this.changed | 1), this.defaults);
        return p_2.a;
    }
}
