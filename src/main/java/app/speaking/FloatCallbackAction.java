package app.speaking;

/**
 * Calls the callback with the captured float, boxed, and ignores the callback's return value.
 */
public final class FloatCallbackAction implements te.a_2 {
    public final te.c_2 callback;
    public final float value;

    public FloatCallbackAction(te.c_2 callback, float value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Float boxed = this.value;
        this.callback.invoke(boxed);
        return ge.p_2.a;
    }
}
