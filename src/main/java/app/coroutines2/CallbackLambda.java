/*
 * Binds a string argument to a one-argument callback so the pair can run as a Function0 that takes
 * nothing. Kinds 0 to 5 and the default branch all call the callback with the stored argument and
 * return Unit.INSTANCE, so kind does not change the outcome. The callback's own result is dropped.
 */
package app.coroutines2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackLambda implements Function0<Object> {
    public final int kind;
    public final Function1<String, ?> callback;

    public CallbackLambda(int kind, String argument, Function1<String, ?> callback) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override  // te.a_2
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            }
            case 3: {
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            }
            case 4: {
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            }
            case 5: {
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.argument);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Declared after invoke but set in the constructor like the other final fields. It is the only
     * value the callback ever receives.
     */
    public final String argument;
}
