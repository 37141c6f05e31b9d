/*
 * Adapts a no-argument action into a Function0 that runs the action once and returns
 * Unit.INSTANCE. The kind field picks a branch, but branches 0 through 12 and the default all do
 * the same thing. The action's own return value is discarded and never reaches the caller.
 */
package app.coroutines2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunnerLambda implements Function0<Object> {
    public final int kind;
    public final Function0<?> action;

    /**
     * Neither kind nor action is checked here. A null action fails with a NullPointerException
     * only when invoke runs.
     */
    public ActionRunnerLambda(int kind, Function0<?> action) {
        this.kind = kind;
        this.action = action;
    }

    @Override  // te.a_2
    public Object invoke() {
        // Since every branch is identical, changing kind never changes the result. Any value,
        // including ones above 12 or below 0, ends in one call to the action.
        switch (this.kind) {
            case 0: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 8: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 10: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 11: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 12: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
    }

    // The first argument is not used; this form always runs as kind 9.
    public ActionRunnerLambda(Function0<?> ignored, Function0<?> action) {
        this.kind = 9;
        this.action = action;
    }
}
