package app.audiobook.ui;

import app.coroutine.CoroutineSingletons;
import app.vocabulary.ui.VocabularyScreens;
import continuation.Continuation2;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import runtime.MutableState;
import suspending.ContinuationImpl;

/**
 * Coroutine body that writes one boolean into stateFlow; it never suspends.
 */
public final class SetLoadingAction extends ContinuationImpl implements Function2 {
    public final boolean enabled;
    public final boolean force;
    public final MutableState stateFlow;

    public SetLoadingAction(boolean enabled, boolean force, MutableState mutableStateFlow, Continuation2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.force = force;
        this.stateFlow = mutableStateFlow;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        boolean z = this.force;
        MutableState mutableStateFlow = this.stateFlow;
        return new SetLoadingAction(this.enabled, z, mutableStateFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh copy bound to the given continuation and always returns Unit, whatever
        // invokeSuspend returns.
        SetLoadingAction action = (SetLoadingAction) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        VocabularyScreens.throwIfFailure(obj);
        // The state becomes true only when force is set and enabled is not; the other three
        // combinations all write false.
        stateFlow.setValue(Boolean.valueOf(!this.enabled && this.force));
        return Unit.INSTANCE;
    }
}
