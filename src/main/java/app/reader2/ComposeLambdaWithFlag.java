/*
 * Defers a save-dialog composition until a Composer is supplied. Both variant values call
 * DialogActions.showSaveDialog with the same stored state, flags and callbacks, so variant does
 * not change the output.
 */
package app.reader2;

import app.ui.dialogs.DialogActions;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import runtime.ComposeContextHolder;
import runtime.Composer;

public final class ComposeLambdaWithFlag implements Function2 {
    public ComposeLambdaWithFlag(boolean z, PendingCommentSelection pendingCommentSelection, boolean z2, Function0 function0, Function1 function1, int i, int i2) {
        // The variant comes from the last argument and the flags from the one before it. Swapping
        // these two arguments changes the forwarded flags.
        this.variant = i2;
        this.enabled = z;
        this.state = pendingCommentSelection;
        this.selected = z2;
        this.onAction = function0;
        this.content = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Bit 1 is always added to the stored flags before they are converted, so the call
                // is forced to compose.
                int changedFlags = ComposeContextHolder.updateChangedFlags(this.flags | 1);
                DialogActions.showSaveDialog(this.enabled, this.state, this.selected, this.onAction, this.content, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                int changedFlags2 = ComposeContextHolder.updateChangedFlags(this.flags | 1);
                DialogActions.showSaveDialog(this.enabled, this.state, this.selected, this.onAction, this.content, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }

    public final int variant;
    public final int flags;
    public final boolean enabled;
    public final boolean selected;

    public final PendingCommentSelection state;

    public final Function0 onAction;
    public final Function1 content;
}
