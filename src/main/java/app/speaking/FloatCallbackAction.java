/*
 * Binds a float to a one-argument callback so it can run later as a no-argument action. Each
 * invoke boxes the stored value and passes it to the callback.
 */
package app.speaking;

public final class FloatCallbackAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 callback;
    public final float value;

    public FloatCallbackAction(kotlin.jvm.functions.Function1 callback, float value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Float boxed = this.value;
        this.callback.invoke(boxed);
        return kotlin.Unit.INSTANCE;
    }
}
