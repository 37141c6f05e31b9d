/*
 * Deletes a SpeakingAttemptRecorder's saved recordings when a SpeakingPracticeUiState meets one of
 * two conditions, chosen by kind. Kind 0 deletes them when the phase is LISTENING with
 * currentIndex 0 and no attempts for the current item. Any other kind deletes them once the phase
 * is COMPLETED or ERROR. invoke builds a fresh instance through create and runs invokeSuspend on
 * it immediately, so the body completes synchronously and never suspends.
 */
package app.speaking;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RecorderCleanupCoroutine extends SuspendLambda implements Function2 {
    /**
     * 0 selects the LISTENING/first-item check. Every other value selects the COMPLETED/ERROR
     * check.
     */
    public final int kind;
    public final SpeakingPracticeUiState stateHolder;
    public final SpeakingAttemptRecorder recorder;

    public RecorderCleanupCoroutine(SpeakingPracticeUiState state, SpeakingAttemptRecorder recorder, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.stateHolder = state;
        this.recorder = recorder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.kind) {
            case 0:
                SpeakingAttemptRecorder recorder2 = this.recorder;
                return new RecorderCleanupCoroutine(this.stateHolder, recorder2, completion, 0);
            default:
                SpeakingAttemptRecorder recorder = this.recorder;
                return new RecorderCleanupCoroutine(this.stateHolder, recorder, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        int kind = this.kind;
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        Continuation continuation2 = (Continuation) continuation;
        switch (kind) {
            case 0:
                // Both branches are identical: the new instance's invokeSuspend makes at most one
                // synchronous deleteRecordings call, and Unit is returned.
                RecorderCleanupCoroutine recorderCleanupCoroutine = (RecorderCleanupCoroutine) create(coroutineScope2, continuation2);
                Unit result = Unit.INSTANCE;
                recorderCleanupCoroutine.invokeSuspend(result);
                return result;
            default:
                RecorderCleanupCoroutine recorderCleanupCoroutine2 = (RecorderCleanupCoroutine) create(coroutineScope2, continuation2);
                Unit result2 = Unit.INSTANCE;
                recorderCleanupCoroutine2.invokeSuspend(result2);
                return result2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Unit result = Unit.INSTANCE;
        SpeakingAttemptRecorder recorder = this.recorder;
        SpeakingPracticeUiState uiState = this.stateHolder;
        switch (kind) {
            case 0:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                v1.c_2.f0(obj);
                // The state is read when invokeSuspend runs, not when the coroutine is created.
                // For example, phase LISTENING with currentIndex 1 skips the delete.
                if (uiState.phase == SpeakingPhase.LISTENING && uiState.currentIndex == 0 && uiState.attemptsForCurrent == 0) {
                    recorder.deleteRecordings();
                }
                return result;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                v1.c_2.f0(obj);
                SpeakingPhase phase = uiState.phase;
                if (phase == SpeakingPhase.COMPLETED || phase == SpeakingPhase.ERROR) {
                    recorder.deleteRecordings();
                }
                return result;
        }
    }
}
