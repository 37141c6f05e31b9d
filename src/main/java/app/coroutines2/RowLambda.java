/*
 * Captures the arguments for one of two lookup-row renderers and replays them when invoked with a
 * composer, returning p_2.a. The constructor chosen fixes kind: the EnhancedLookupResult form sets
 * 0 and the LookupViewModel2 form sets 1. invoke casts state, content and items back to the types
 * that constructor accepted, so the untyped fields always match kind.
 */
package app.coroutines2;

import app.learner.data.EnhancedLookupResult;
import app.vocabulary.ui.VocabularyScreens;
import app.ui.vocabulary.ComposeUiHelpers;
import e1.q_2;
import java.util.List;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.a_2;
import te.e_2;

public final class RowLambda implements e_2 {
    public final Object state;
    public final a_2 startAction;
    public final a_2 endAction;
    public final boolean enabled;
    public final boolean selected;
    public final Object items;
    public final ge.c_2 content;
    public final int kind;

    /**
     * Kind 0: content holds a te.c_2 and items a List. The first branch casts both back to those
     * types.
     */
    public RowLambda(EnhancedLookupResult state, boolean enabled, boolean selected, a_2 startAction, te.c_2 content, List items, a_2 endAction, int i) {
        this.kind = 0;
        this.state = state;
        this.enabled = enabled;
        this.selected = selected;
        this.startAction = startAction;
        this.content = content;
        this.items = items;
        this.endAction = endAction;
    }

    /**
     * Kind 1 takes endAction before content, unlike the kind 0 form. Here items holds a q_2 rather
     * than a List.
     */
    public RowLambda(LookupViewModel2 state, boolean enabled, boolean selected, a_2 startAction, a_2 endAction, a_2 content, q_2 items, int i) {
        this.kind = 1;
        this.state = state;
        this.enabled = enabled;
        this.selected = selected;
        this.startAction = startAction;
        this.endAction = endAction;
        this.content = content;
        this.items = items;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0: {
                // The two branches pass fixed values, d_2.b0(9) here and d_2.b0(1) below. Neither
                // uses invoke's change argument.
                ComposeUiHelpers.LookupResultHeader(((EnhancedLookupResult)this.state), this.enabled, this.selected, this.startAction, ((te.c_2)this.content), ((List)this.items), this.endAction, ((o_2)composer), d_2.b0(9));
                break;
            }
            // Only kind 1 reaches this branch, since the constructors set kind to 0 or 1 and
            // nothing else.
            default: {
                VocabularyScreens.LookupPopup(((LookupViewModel2)this.state), this.enabled, this.selected, this.startAction, this.endAction, ((a_2)this.content), ((q_2)this.items), ((o_2)composer), d_2.b0(1));
                break;
            }
        }
        return p_2.a;
    }
}
