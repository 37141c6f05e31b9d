/*
 * Wraps a one-argument callback and an audiobook summary into a no-argument action, so the
 * callback can run later with that item.
 */
package app.audiobook.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes the callback with the captured audiobook.
 */
public final class ActionInvocation implements Function0<Unit> {

    public final int extra;
    public final Function1<? super AudiobookSummaryUi, Unit> onSwipeRefresh;
    public final AudiobookSummaryUi item;

    public ActionInvocation(Function1<? super AudiobookSummaryUi, Unit> onSwipeRefresh, AudiobookSummaryUi item, int kind) {
        this.extra = kind;
        this.onSwipeRefresh = onSwipeRefresh;
        this.item = item;
    }

    @Override
    public final Unit invoke() {
        // Both branches call onSwipeRefresh with item and return Unit, so every value of extra
        // gives the same effect.
        switch (this.extra) {
            case 0:
                this.onSwipeRefresh.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onSwipeRefresh.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
