/*
 * Coroutine body with two modes chosen by the constructor. Kind 0 counts one lookup_shared_query
 * use when a shared query is present and isLoading is false. Kind 1 receives a Boolean through
 * invoke and, when it is true, sets the state to TRUE and then passes FALSE with the
 * flashcard_urgent key to the handle. Neither mode suspends; invoke always builds a fresh instance
 * with create and runs it at once.
 */
package app.navigation2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import s0.s0_2;

import app.session.WordUsageTracker;

import vocabulary.VocabularyScreensKt;

public final class SharedQueryTracker extends SuspendLambda implements Function2 {
    public final int kind;
    public final Object subject;
    /**
     * Not final because kind 1 gets it from create's value instead of from its constructor; kind 0
     * keeps the constructor value.
     */
    public boolean isLoading;
    public final Object target;

    public SharedQueryTracker(Long sharedQuery, boolean isLoading, WordUsageTracker wordUsageTracker, Continuation completion) {
        super(2, completion);
        this.kind = 0;
        this.subject = sharedQuery;
        this.isLoading = isLoading;
        this.target = wordUsageTracker;
    }

    /**
     * isLoading stays false here until create copies in the Boolean.
     */
    public SharedQueryTracker(androidx.lifecycle.s0_2 handle, s0_2 state, Continuation completion) {
        super(2, completion);
        this.kind = 1;
        this.subject = handle;
        this.target = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores value and copies its three stored values.
                return new SharedQueryTracker((Long) this.subject, this.isLoading, (WordUsageTracker) this.target, completion);
            default:
                SharedQueryTracker sharedQueryTracker = new SharedQueryTracker((androidx.lifecycle.s0_2) this.subject, (s0_2) this.target, completion);
                // value must be a non-null Boolean or unboxing throws.
                sharedQueryTracker.isLoading = ((Boolean) value).booleanValue();
                return sharedQueryTracker;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                SharedQueryTracker p12 = (SharedQueryTracker) create((CoroutineScope) p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                p12.invokeSuspend(unit);
                return unit;
            default:
                // For example, invoke(true, c) gives a copy with isLoading true, whose body then
                // sets the state.
                boolean booleanValue = ((Boolean) p1).booleanValue();
                SharedQueryTracker p13 = (SharedQueryTracker) create(Boolean.valueOf(booleanValue), (Continuation) p2);
                Unit unit2 = Unit.INSTANCE;
                p13.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object subject = this.subject;
        Object target = this.target;
        switch (i) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                v1.c_2.f0(result);
                // A sharedQuery of 5 with isLoading false counts once; with isLoading true or a
                // null sharedQuery nothing is counted.
                if (((Long) subject) != null && !this.isLoading) {
                    WordUsageTracker wordUsageTracker = (WordUsageTracker) target;
                    if (wordUsageTracker != null) {
                        wordUsageTracker.countWord("lookup_shared_query");
                    }
                }
                return unit;
            }
            default: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                v1.c_2.f0(result);
                if (this.isLoading) {
                    s0_2 mutableState = (s0_2) target;
                    float padding = VocabularyScreensKt.screenPadding;
                    Boolean bool = Boolean.TRUE;
                    // The state is set before the handle is checked, so a null handle still leaves
                    // it TRUE.
                    mutableState.setValue(bool);
                    androidx.lifecycle.s0_2 handle = (androidx.lifecycle.s0_2) subject;
                    if (handle != null) {
                        handle.d(Boolean.FALSE, "flashcard_urgent");
                    }
                }
                return unit;
            }
        }
    }
}
