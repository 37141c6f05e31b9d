package app.coroutines2;

import ge.p_2;
import te.a_2;

/**
 * Every kind runs the action once and returns the unit value. Kind only tells instances apart and
 * does not change behaviour.
 */
public final class ActionRunnerLambda implements a_2 {
    public final int kind;
    public final a_2 action;

    /**
     * Any int is accepted as kind; values outside 0 to 12 take the default branch, which does the
     * same thing.
     */
    public ActionRunnerLambda(int kind, a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override  // te.a_2
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // Exceptions from the action propagate, and its return value is discarded.
                this.action.invoke();
                return p_2.a;
            }
            case 1: {
                this.action.invoke();
                return p_2.a;
            }
            case 2: {
                this.action.invoke();
                return p_2.a;
            }
            case 3: {
                this.action.invoke();
                return p_2.a;
            }
            case 4: {
                this.action.invoke();
                return p_2.a;
            }
            case 5: {
                this.action.invoke();
                return p_2.a;
            }
            case 6: {
                this.action.invoke();
                return p_2.a;
            }
            case 7: {
                this.action.invoke();
                return p_2.a;
            }
            case 8: {
                this.action.invoke();
                return p_2.a;
            }
            case 9: {
                this.action.invoke();
                return p_2.a;
            }
            case 10: {
                this.action.invoke();
                return p_2.a;
            }
            case 11: {
                this.action.invoke();
                return p_2.a;
            }
            case 12: {
                this.action.invoke();
                return p_2.a;
            }
            default: {
                this.action.invoke();
                return p_2.a;
            }
        }
    }

    // The first argument is not used; this form always runs as kind 9.
    public ActionRunnerLambda(a_2 ignored, a_2 action) {
        this.kind = 9;
        this.action = action;
    }
}
