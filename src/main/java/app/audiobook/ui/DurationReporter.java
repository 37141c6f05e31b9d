/*
 * Coroutine body that reports listening progress once. It reads the current position, elapsed time
 * and segment states, turns them into listened milliseconds through PlaybackMath, and passes the
 * result with the text and toggle values to SessionTracker.reportProgress. It has no suspension
 * point, so invoke runs it to completion before returning.
 */
package app.audiobook.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import playback.PlaybackMath;
import app.session.SessionTracker;
import app.vocabulary.ui.VocabularyScreens;

public final class DurationReporter extends SuspendLambda implements Function2 {
    public final s0.s0_2 positionSecondsState;
    public final String resourceId;
    public final SessionTracker sessionTracker;
    public final s0.s0_2 elapsedMillisState;
    public final boolean isFinal;
    public final s0.s0_2 segmentsState;
    public final s0.s0_2 segmentStartState;
    public final s0.s0_2 playingState;
    public final s0.s0_2 lastPositionState;
    public final s0.s0_2 textState;
    public final s0.s0_2 toggleState;
    public final Long playerRef;

    public DurationReporter(s0.s0_2 state, s0.s0_2 state2, SessionTracker sessionTracker, String str, Long l, boolean z, s0.s0_2 state3, s0.s0_2 state4, s0.s0_2 state5, s0.s0_2 state6, s0.s0_2 state7, s0.s0_2 state8, Continuation continuation) {
        super(2, continuation);
        this.positionSecondsState = state;
        this.elapsedMillisState = state2;
        this.sessionTracker = sessionTracker;
        this.resourceId = str;
        this.playerRef = l;
        this.isFinal = z;
        this.segmentsState = state3;
        this.segmentStartState = state4;
        this.playingState = state5;
        this.lastPositionState = state6;
        this.textState = state7;
        this.toggleState = state8;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DurationReporter(this.positionSecondsState, this.elapsedMillisState, this.sessionTracker, this.resourceId, this.playerRef, this.isFinal, this.segmentsState, this.segmentStartState, this.playingState, this.lastPositionState, this.textState, this.toggleState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Returns Unit whatever invokeSuspend returns, and because the body never suspends, no
        // result is lost.
        Unit unit = Unit.INSTANCE;
        ((DurationReporter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        VocabularyScreens.throwIfFailure(obj);
        // Seconds are stored as a float and converted by multiplying by 1000 and truncating. For
        // example, 12.3456f gives 12345 ms, and -0.5f gives -500, which the next line raises to 0.
        long positionMillis = (long) (((Number) this.positionSecondsState.getValue()).floatValue() * 1000);
        long clampedMillis = positionMillis < 0L ? 0L : positionMillis;
        long elapsedMillis = ((Number) this.elapsedMillisState.getValue()).longValue();
        // The raw listened time comes from the segments, segment-start, playing and last-position
        // states plus the clamped position and elapsed time, and is then passed to capAt with
        // playerRef.
        long listenedMillis = PlaybackMath.capAt(PlaybackMath.computeListenedMillis(this.segmentsState, this.segmentStartState, this.playingState, this.lastPositionState, clampedMillis, elapsedMillis), this.playerRef);
        String text = (String) this.textState.getValue();
        boolean toggled = (Boolean) this.toggleState.getValue();
        // playerRef and isFinal reach reportProgress unchanged from construction.
        this.sessionTracker.reportProgress(this.resourceId, listenedMillis, this.playerRef, this.isFinal, text, toggled);
        return Unit.INSTANCE;
    }
}
