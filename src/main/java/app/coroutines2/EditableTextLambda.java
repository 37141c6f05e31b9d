/*
 * Captures every argument of one SelectionPopup call so the call can be replayed later as a
 * two-argument callback given a composer. invoke forwards the first eleven stored values in
 * constructor order, then e1.n_2.a where StyledTextLambda passes its stored modifier. After that
 * come the composer cast to o_2, changed passed through d_2.b0 with bit 0 set, and defaults
 * unchanged. invoke's own change argument is not used.
 */
package app.coroutines2;

import app.dictionary.LookupService;
import app.vocabulary.ui.VocabularyScreens;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.a_2;
import te.e_2;

public final class EditableTextLambda implements e_2 {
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
    public final int changed;
    public final int defaults;

    public EditableTextLambda(boolean enabled, SelectionBounds bounds, String text, a_2 leadingLambda, boolean singleLine, boolean readOnly, boolean focused, boolean active, a_2 trailingLambda, LookupService textStyleHolder, String hint, int changed, int defaults) {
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
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        // changed | 1 forces bit 0 on: a stored 6 is passed as 7, and 7 stays 7. The two a_2
        // values and several booleans share types, so this order must track SelectionPopup's
        // parameters, because a swap would still compile.
        VocabularyScreens.SelectionPopup(this.enabled, this.bounds, this.text, this.leadingLambda, this.singleLine, this.readOnly, this.focused, this.active, this.trailingLambda, this.textStyleHolder, this.hint, e1.n_2.a, ((o_2)composer), d_2.b0(this.changed | 1), this.defaults);
        return p_2.a;
    }
}
