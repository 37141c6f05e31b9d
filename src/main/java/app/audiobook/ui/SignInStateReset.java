/*
 * Two coroutine bodies, chosen by $r8$classId, that write to three MutableStates shared with the
 * caller and finish without suspending. Variant 0 sets $authState to SentinelVariant.second,
 * clears $authMode and writes Boolean.FALSE into $webClientId. Variant 1 clears $authState, and
 * only when $authMode holds NotificationCandidate.SIGN_IN does it write an empty string into
 * $webClientId. Because the states are shared, whatever reads them sees these writes as soon as
 * the body runs.
 */
package app.audiobook.ui;

import app.audiobook.SentinelVariant;
import app.learner.data.NotificationCandidate;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SignInStateReset extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $r8$classId;
    public final MutableState $authMode;
    public final MutableState $authState;
    public final MutableState $webClientId;

    /**
     * The trailing int is the variant id, which must be 0 or 1; any value other than 0 runs the
     * variant 1 body.
     */
    public SignInStateReset(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$authState = mutableState;
        this.$authMode = mutableState2;
        this.$webClientId = mutableState3;
    }

    /**
     * Builds a new instance with the same three states and variant id, and the receiver scope is
     * not used.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                return new SignInStateReset(this.$authState, this.$authMode, this.$webClientId, continuation, 0);
            default:
                return new SignInStateReset(this.$authState, this.$authMode, this.$webClientId, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SignInStateReset) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$webClientId;
        MutableState mutableState2 = this.$authMode;
        MutableState mutableState3 = this.$authState;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows if the resumed result is a failure, so nothing is
                // written in that case.
                ResultKt.throwOnFailure(obj);
                mutableState3.setValue(SentinelVariant.second);
                mutableState2.setValue(null);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                mutableState3.setValue(null);
                // Compares by reference. Any other value, including null, leaves $webClientId
                // unchanged, while $authState is cleared either way.
                if (mutableState2.getValue() == NotificationCandidate.SIGN_IN) {
                    mutableState.setValue("");
                }
                return unit;
        }
    }
}
