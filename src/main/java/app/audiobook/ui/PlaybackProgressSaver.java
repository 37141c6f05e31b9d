/*
 * Handles each emitted playback position: create copies the position into a fresh instance, and
 * invokeSuspend then decides whether to act. When it acts, it writes the position to the save
 * trigger. For a positive position it also sets completedState to true and refreshes the finish
 * action. It then reports the position and the session key through the tick callback. All the
 * state it reads and writes lives in the MutableState holders it was given, which it shares with
 * their owner.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import app.audiobook.viewer.AudiobookViewerStates;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step run for each emitted position: stores it and reports it, unless playback is stopped
 * or the pending flag is clear while a duration is known.
 */
public final class PlaybackProgressSaver extends SuspendLambda implements Function2<Long, Continuation<? super Unit>, Object> {

    /**
     * The position this instance handles, set by create from the emitted value.
     */
    public long lastPosition;
    public final MutableState<Boolean> stopped;
    public final MutableState<te.f_2> onTick;
    public final MutableState<String> sessionKey;
    public final MutableState<Boolean> pendingFlag;
    public final MutableState<Long> duration;
    public final MutableState<Long> saveTrigger;
    public final MutableState<Boolean> completedState;
    public final MutableState<Function0<Unit>> finishAction;

    public PlaybackProgressSaver(
            MutableState<Boolean> stopped,
            MutableState<te.f_2> onTick,
            MutableState<String> sessionKey,
            MutableState<Boolean> pendingFlag,
            MutableState<Long> duration,
            MutableState<Long> saveTrigger,
            MutableState<Boolean> completedState,
            MutableState<Function0<Unit>> finishAction,
            Continuation continuation) {
        // Arity 2 matches the position and continuation parameters of Function2.
        super(2, continuation);
        this.stopped = stopped;
        this.onTick = onTick;
        this.sessionKey = sessionKey;
        this.pendingFlag = pendingFlag;
        this.duration = duration;
        this.saveTrigger = saveTrigger;
        this.completedState = completedState;
        this.finishAction = finishAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MutableState<Boolean> mutableState7 = this.completedState;
        MutableState<Function0<Unit>> mutableState8 = this.finishAction;
        PlaybackProgressSaver playbackProgressSaver = new PlaybackProgressSaver(this.stopped, this.onTick, this.sessionKey, this.pendingFlag, this.duration, this.saveTrigger, mutableState7, mutableState8, continuation);
        // The emitted value arrives as an Object and is unboxed through Number.longValue, so a
        // null value would throw.
        playbackProgressSaver.lastPosition = ((Number) obj).longValue();
        return playbackProgressSaver;
    }

    @Override
    public final Object invoke(Long l, Continuation<? super Unit> continuation) {
        ((PlaybackProgressSaver) create(Long.valueOf(l.longValue()), continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long longValue = this.lastPosition;
        // Returns early when playback is stopped, or when pendingFlag reads false and the duration
        // is above zero. For example, with stopped false, pending false and duration 0 it
        // proceeds, but with duration 5000 it returns.
        if (this.stopped.getValue().booleanValue() || (!AudiobookViewerStates.readPendingFlag(this.pendingFlag) && AudiobookViewerStates.readDuration(this.duration) > 0)) {
            return Unit.INSTANCE;
        }
        AudiobookViewerStates.writeSaveTrigger(this.saveTrigger, longValue);
        // A zero position is still saved and reported, but it does not set completedState or
        // update the finish action.
        if (longValue > 0) {
            this.completedState.setValue(Boolean.TRUE);
            AudiobookViewerStates.updateFinishAction(this.finishAction);
        }
        // The third argument is Boolean.FALSE. sessionKey is read at this moment, so the latest
        // key is reported.
        this.onTick.getValue().b(new Long(longValue), this.sessionKey.getValue(), Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
