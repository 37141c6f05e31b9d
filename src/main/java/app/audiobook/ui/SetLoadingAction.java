/*
 * Acts as a coroutine body that writes one Boolean into a MutableState, computed from two captured
 * flags. create copies the flags and the state into a new instance for the given continuation, and
 * invoke runs that copy immediately, with no suspension point in between.
 */
package app.audiobook.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SetLoadingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final boolean force;
    public final MutableState stateFlow;

    public SetLoadingAction(boolean enabled, boolean force, MutableState mutableStateFlow, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.force = force;
        this.stateFlow = mutableStateFlow;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean z = this.force;
        MutableState mutableStateFlow = this.stateFlow;
        return new SetLoadingAction(this.enabled, z, mutableStateFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetLoadingAction action = (SetLoadingAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Stores TRUE only when enabled is false and force is true. For example, enabled=false
        // with force=true stores TRUE, while enabled=true stores FALSE whatever force is.
        stateFlow.setValue(Boolean.valueOf(!this.enabled && this.force));
        return Unit.INSTANCE;
    }
}
