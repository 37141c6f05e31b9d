/*
 * Coroutine body that writes a fixed offset into a SwipeState in one step without suspending;
 * invoke makes a fresh copy through create and runs it at once.
 */
package app.navigation2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SwipeState swipeState;
    public final float offset;

    public ScrollSuspendAction(SwipeState swipeState, float offsetPx, Continuation completion) {
        super(2, completion);
        this.swipeState = swipeState;
        // The pixel offset given to the constructor is kept as is and written unchanged later.
        this.offset = offsetPx;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScrollSuspendAction(this.swipeState, this.offset, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ScrollSuspendAction action = (ScrollSuspendAction) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The stored value replaces the current offset rather than adding to it: with offset 120f,
        // the state reads 120f afterwards whatever it held before.
        this.swipeState.offset.setFloatValue(this.offset);
        return Unit.INSTANCE;
    }
}
