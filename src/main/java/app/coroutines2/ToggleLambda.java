/*
 * Stores the arguments of one LookupResultContent call and replays them when invoked with a
 * composer, returning p_2.a. flags1 reaches d_2.b0 with bit 0 set, while flags2 is passed
 * unchanged as the last argument. invoke's own change argument is not used.
 */
package app.coroutines2;

import app.learner.data.EnhancedLookupResult;
import app.ui.vocabulary.ComposeUiHelpers;
import java.util.List;
import s0.o_2;
import s0.d_2;
import ge.p_2;
import te.a_2;
import te.c_2;
import te.e_2;

public final class ToggleLambda implements e_2 {
    public final boolean enabled;
    public final EnhancedLookupResult state;
    public final boolean checked;
    public final a_2 onClick;
    public final c_2 onCheckedChange;
    public final List items;
    public final a_2 content;
    public final int flags1;
    public final int flags2;

    /**
     * The constructor takes state before enabled, and invoke passes them in that same order, state
     * first.
     */
    public ToggleLambda(EnhancedLookupResult state, boolean enabled, boolean checked, a_2 onClick, c_2 onCheckedChange, List items, a_2 content, int flags1, int flags2) {
        this.state = state;
        this.enabled = enabled;
        this.checked = checked;
        this.onClick = onClick;
        this.onCheckedChange = onCheckedChange;
        this.items = items;
        this.content = content;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        // For flags1 = 2 the value passed is 3. onClick and content are both a_2, so swapping them
        // would still compile.
        ComposeUiHelpers.LookupResultContent(this.state, this.enabled, this.checked, this.onClick, this.onCheckedChange, this.items, this.content, ((o_2)composer), d_2.b0(this.flags1 | 1), this.flags2);
        return p_2.a;
    }
}
