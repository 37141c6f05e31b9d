package app.audiobook.ui;

import app.audiobook.SentinelVariant;
import app.learner.data.AuthState;
import app.vocabulary.ui.VocabularyScreens;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Two reset bodies. Id 0 sets $authState to SentinelVariant.second, clears $authMode and puts
 * Boolean.FALSE in $webClientId. Id 1 clears $authState and puts "" in $webClientId only during
 * SIGN_IN. $webClientId therefore receives a Boolean or a String depending on the id.
 */
public final class SignInStateReset extends SuspendLambda implements Function2 {
    public final int $r8$classId;
    public final s0.s0_2 $authMode;
    public final s0.s0_2 $authState;
    public final s0.s0_2 $webClientId;

    public SignInStateReset(s0.s0_2 mutableState, s0.s0_2 mutableState2, s0.s0_2 mutableState3, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$authState = mutableState;
        this.$authMode = mutableState2;
        this.$webClientId = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                // The copies share the same state holders, so their writes reach the holders
                // captured by the caller.
                return new SignInStateReset(this.$authState, this.$authMode, this.$webClientId, continuation, 0);
            default:
                return new SignInStateReset(this.$authState, this.$authMode, this.$webClientId, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SignInStateReset) create((cf.d0_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        s0.s0_2 mutableState = this.$webClientId;
        s0.s0_2 mutableState2 = this.$authMode;
        s0.s0_2 mutableState3 = this.$authState;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                mutableState3.setValue(SentinelVariant.second);
                mutableState2.setValue(null);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                VocabularyScreens.throwIfFailure(obj);
                mutableState3.setValue(null);
                // The enum check is by identity, so a null $authMode never matches and leaves
                // $webClientId untouched.
                if (mutableState2.getValue() == AuthState.SIGN_IN) {
                    mutableState.setValue("");
                }
                return unit;
        }
    }
}
