/*
 * Acts as a coroutine body that either marks a form as loading or resets it, using two captured
 * flags and six MutableState holders. invokeSuspend writes to those states without ever
 * suspending. create copies every captured value into a new instance bound to the given
 * continuation, and invoke runs that copy at once. Each launch therefore works on its own instance
 * while sharing the same state holders.
 */
package app.audiobook.ui;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.vocabulary.ui.VocabularyScreens;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetFormAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isLoading;
    public final boolean isReady;
    public final MutableState loadingState;
    public final MutableState callbackState;
    public final MutableState textState;
    public final MutableState errorState;
    public final MutableState dataState;
    public final MutableState selectionState;

    public ResetFormAction(boolean isLoading, boolean isReady, MutableState loadingState, MutableState callbackState, MutableState textState, MutableState errorState, MutableState dataState, MutableState selectionState, Continuation continuation) {
        super(2, continuation);
        this.isLoading = isLoading;
        this.isReady = isReady;
        this.loadingState = loadingState;
        this.callbackState = callbackState;
        this.textState = textState;
        this.errorState = errorState;
        this.dataState = dataState;
        this.selectionState = selectionState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState dataState = this.dataState;
        MutableState selectionState = this.selectionState;
        return new ResetFormAction(this.isLoading, this.isReady, this.loadingState, this.callbackState, this.textState, this.errorState, dataState, selectionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is only cast; the new instance never reads it.
        ResetFormAction action = (ResetFormAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Only isLoading true with isReady false takes the loading path. For example, true/false
        // sets loadingState to TRUE and leaves the other five states untouched, while true/true,
        // false/true and false/false all reset the form.
        if (this.isLoading && !this.isReady) {
            this.loadingState.setValue(Boolean.TRUE);
        } else {
            this.loadingState.setValue(Boolean.FALSE);
            // The pending callback is read and run before callbackState is cleared; clearing it
            // first would drop the callback without running it.
            Function0 function0 = (Function0) this.callbackState.getValue();
            if (function0 != null) {
                function0.invoke();
            }
            this.callbackState.setValue(null);
            // The text is reset to an empty string rather than null, while the error, data and
            // selection states go back to null.
            this.textState.setValue("");
            this.errorState.setValue(null);
            this.dataState.setValue(null);
            this.selectionState.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
