/*
 * Turns a call to clearSelection on a SelectionHighlightView into a no-argument action, for code
 * that expects a Function0.
 */
package app.audiobook.ui;

import app.reader2.SelectionHighlightView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Clears the controller's selection.
 */
public final class ControllerReleaseAction implements Function0<Unit> {
    public final int extra;

    public final SelectionHighlightView controller;

    public ControllerReleaseAction(SelectionHighlightView controller, int kind) {
        this.extra = kind;
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        // Each of the six branches, cases 0 to 4 and the default, calls clearSelection once and
        // returns Unit. Any value of extra, including negative or out-of-range ones, has the same
        // effect.
        switch (this.extra) {
            case 0:
                this.controller.clearSelection();
                return Unit.INSTANCE;
            case 1:
                this.controller.clearSelection();
                return Unit.INSTANCE;
            case 2:
                this.controller.clearSelection();
                return Unit.INSTANCE;
            case 3:
                this.controller.clearSelection();
                return Unit.INSTANCE;
            case 4:
                this.controller.clearSelection();
                return Unit.INSTANCE;
            default:
                this.controller.clearSelection();
                return Unit.INSTANCE;
        }
    }
}
