/*
 * Clears selection on a SelectionHighlightView when run. kind 0 and every other kind make the same
 * call, dispatchSelection(false).
 */
package app.reader2;

public final class DismissRunnable implements Runnable {
    public final int kind;
    public final SelectionHighlightView target;

    /**
     * The constructor takes the target first and the kind second, the reverse of the field order.
     */
    public DismissRunnable(SelectionHighlightView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                this.target.dispatchSelection(false);
                return;
            default:
                this.target.dispatchSelection(false);
                return;
        }
    }
}
