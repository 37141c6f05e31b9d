/*
 * Adapts a Float-taking callback to a Function1 that accepts an Object, returning Unit after each
 * call.
 */
package app.reader2;

import core.Unit;
import functions.Function1;

public final class FloatToValueAdapter implements Function1 {
    public FloatToValueAdapter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Throws ClassCastException when the argument is not a Float and NullPointerException when
        // it is null. Either way, the callback is not called.
        float floatValue = ((Float) obj).floatValue();
        switch (this.kind) {
            case 0:
                this.callback.invoke(Float.valueOf(floatValue));
                break;
            default:
                this.callback.invoke(Float.valueOf(floatValue));
                break;
        }
        return Unit.INSTANCE;
    }

    public final Function1 callback;

    public final int kind;
}
