/*
 * Supplies a captured Float when invoked.
 */
package app.book;

import kotlin.jvm.functions.Function0;

public final class FloatValueProvider implements Function0 {

    public final int kind;
    public final Float value;

    public FloatValueProvider(Float value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Every kind, matched or not, returns the same captured value, which may be null since it
        // is a boxed Float.
        switch (kind) {
            case 0:
                return this.value;
            case 1:
                return this.value;
        }

        return this.value;
    }
}
