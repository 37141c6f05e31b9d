/*
 * Holds the arguments for one ReaderText call and composes it when invoked with a Composer. The
 * changed flags are fixed rather than taken from the caller.
 */
package app.reader2;

import app.reader.ReaderTextKt;
import core.Unit;
import functions.Function0;
import functions.Function2;
import runtime.ComposeContextHolder;
import runtime.Composer;
import ui.ModifierChain;

public final class ReaderTextComposable implements Function2 {
    /**
     * Only the first six arguments are stored. The final int plays no part in invoke.
     */
    public ReaderTextComposable(String str, boolean z, Function0 function0, Function0 function02, boolean z2, ModifierChain modifier, int i) {
        this.text = str;
        this.enabled = z;
        this.onClick = function0;
        this.onLongClick = function02;
        this.selected = z2;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The flags are always built from 1. Any changed bits from the caller are not forwarded.
        int changedFlags = ComposeContextHolder.updateChangedFlags(1);
        ReaderTextKt.ReaderText(this.text, this.enabled, this.onClick, this.onLongClick, this.selected, this.modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }

    public final Function0 onLongClick;

    public final Function0 onClick;
    public final String text;
    public final boolean selected;
    public final boolean enabled;
    public final ModifierChain modifier;
}
