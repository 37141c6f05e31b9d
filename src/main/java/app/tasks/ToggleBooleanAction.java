/*
 * A no-argument action that sends the negation of a stored boolean to a callback, as a toggle
 * would.
 */
package app.tasks;

public final class ToggleBooleanAction implements te.a_2 {
    public final int mode;
    public final te.c_2 callback;
    public final boolean current;

    public ToggleBooleanAction(te.c_2 callback, boolean current, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.current = current;
    }

    @Override
    public final Object invoke() {
        // All four branches do the same thing, so mode never changes the result: current true
        // sends false, and false sends true.
        switch (this.mode) {
            case 0:
                this.callback.invoke(Boolean.valueOf(!this.current));
                break;
            case 1:
                this.callback.invoke(Boolean.valueOf(!this.current));
                break;
            case 2:
                this.callback.invoke(Boolean.valueOf(!this.current));
                break;
            default:
                this.callback.invoke(Boolean.valueOf(!this.current));
                break;
        }
        return ge.p_2.a;
    }
}
