/*
 * Wraps a deferred composable call behind a Function2 taking a Composer and an Integer. Kinds 0
 * and 1 both show the item actions dialog for a CommentUi with the stored enabled flag and
 * callbacks. Kind 2 renders RefreshableContent with a modifier, alignment and content lambda. Each
 * kind sets bit 1 in the stored flags before forwarding them.
 */
package app.reader2;

import app.playback.AudioPlayerKt;
import app.ui.dialogs.DialogActions;
import composition.ComposableLambda;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import runtime.ComposeContextHolder;
import runtime.Composer;
import ui.Alignment;
import ui.ModifierChain;

public final class ComposeDispatchLambda implements Function2 {
    /**
     * This constructor takes the kind as its last argument and stores whatever value it is given.
     * Kind 2 objects come from the second constructor, which fixes the slot types.
     */
    public ComposeDispatchLambda(CommentUi commentUi, boolean z, Function0 function0, Function1 function1, Function2 function2, int i, int i2) {
        this.kind = i2;
        this.target = commentUi;
        this.enabled = z;
        this.onClick = function0;
        this.content = function1;
        this.slot = function2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                CommentUi commentUi = (CommentUi) this.target;
                Function1 function1 = (Function1) this.content;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 into the flags before updateChangedFlags marks the call as forced, so
                // the dialog is composed even if nothing else changed.
                int changedFlags = ComposeContextHolder.updateChangedFlags(this.flags | 1);
                DialogActions.showItemActionsDialog(commentUi, this.enabled, this.onClick, function1, this.slot, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                CommentUi commentUi2 = (CommentUi) this.target;
                Function1 function12 = (Function1) this.content;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags2 = ComposeContextHolder.updateChangedFlags(this.flags | 1);
                DialogActions.showItemActionsDialog(commentUi2, this.enabled, this.onClick, function12, this.slot, composer2, changedFlags2);
                return Unit.INSTANCE;
            default:
                // For kind 2, target, content and slot hold a modifier, an alignment and a
                // composable lambda. These casts fail if the object was built through the first
                // constructor with kind 2.
                ModifierChain modifier = (ModifierChain) this.target;
                Alignment shape = (Alignment) this.content;
                ComposableLambda contentPadding = (ComposableLambda) this.slot;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags3 = ComposeContextHolder.updateChangedFlags(this.flags | 1);
                AudioPlayerKt.RefreshableContent(this.enabled, this.onClick, modifier, shape, contentPadding, composer3, changedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Here kind is always 2, and the fields are filled so that the kind 2 branch of invoke can
     * cast them.
     */
    public ComposeDispatchLambda(boolean z, Function0 function0, ModifierChain modifier, Alignment shape, ComposableLambda content, int i) {
        kind = 2;
        this.enabled = z;
        this.onClick = function0;
        this.target = modifier;
        this.content = shape;
        this.slot = content;
        this.flags = i;
    }

    public final int kind;
    public final Object target;
    public final boolean enabled;
    public final Function0 onClick;
    public final Object content;
    public final Function2 slot;
    public final int flags;
}
