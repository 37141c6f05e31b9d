/*
 * Runnable that calls A() on the target's a field, cast to y7.b0_2, when its target is present;
 * both kind values lead to the same call.
 */
package app.navigation2;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final lb.o_2 target;

    public DeferredRunnable(lb.o_2 activityContext, int kind) {
        this.kind = kind;
        this.target = activityContext;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                lb.o_2 wrapperAdapter = this.target;
                // A null target makes run do nothing for either kind.
                if (wrapperAdapter != null) {
                    ((y7.b0_2) wrapperAdapter.a).A();
                }
                break;
            default:
                lb.o_2 wrapperAdapter2 = this.target;
                if (wrapperAdapter2 != null) {
                    ((y7.b0_2) wrapperAdapter2.a).A();
                }
                break;
        }
    }
}
