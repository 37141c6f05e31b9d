/*
 * Compose content lambda that captures the audiobook dialog's arguments and, when run with a
 * composer, renders AudiobookDialog with them.
 */
package app.audiobook2;

import functions.Action;
import functions.BinaryFunction;

import runtime.ComposeContext;
import runtime.ComposeContextHolder;

import lang.UnitValue;

import ui.AudiobookComposables;

public final class AudiobookDialogLambda implements BinaryFunction {
    public final boolean visible;
    public final Action onDismiss;
    public final Action onConfirm;
    public final Action onSecondaryAction;
    public final int changed;

    public AudiobookDialogLambda(boolean visible, Action onDismiss, Action onConfirm, Action onSecondaryAction, int changed) {
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onSecondaryAction = onSecondaryAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).intValue();
        // The captured changed mask gets its lowest bit set before going through
        // adjustChangedFlags. The Integer second argument is unboxed only to enforce its type, and
        // its value is never used.
        int changedFlags = ComposeContextHolder.adjustChangedFlags(this.changed | 1);
        AudiobookComposables.AudiobookDialog(this.visible, this.onDismiss, this.onConfirm, this.onSecondaryAction, composer, changedFlags);
        return UnitValue.INSTANCE;
    }
}
