package app.coroutines2;

import ge.p_2;
import te.a_2;
import te.c_2;

/**
 * Turns a one-argument callback into a no-argument action by passing it the stored string. Every
 * kind behaves the same.
 */
public final class CallbackLambda implements a_2 {
    public final int kind;
    public final c_2 callback;

    public CallbackLambda(int kind, String argument, c_2 callback) {
        this.kind = kind;
        this.callback = callback;
        // argument is declared at the end of the class but assigned here like any final field. It
        // is stored without a null check.
        this.argument = argument;
    }

    @Override  // te.a_2
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.argument);
                return p_2.a;
            }
            case 1: {
                this.callback.invoke(this.argument);
                return p_2.a;
            }
            case 2: {
                this.callback.invoke(this.argument);
                return p_2.a;
            }
            case 3: {
                this.callback.invoke(this.argument);
                return p_2.a;
            }
            case 4: {
                this.callback.invoke(this.argument);
                return p_2.a;
            }
            case 5: {
                this.callback.invoke(this.argument);
                return p_2.a;
            }
            default: {
                this.callback.invoke(this.argument);
                return p_2.a;
            }
        }
    }

    public final String argument;
}
