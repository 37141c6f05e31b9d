/*
 * Disposal handler that computes a final playback position and reports it when its effect is
 * disposed. It scales positionMs by 1000 and floors it at 0. PlayerScreens.maxDuration then
 * combines that value with the speedState value and stateH through stateK, and the result is
 * clamped against audiobookId. The clamped value is stored in stateI and may be passed to the
 * object held in durationMs. progressSink.endSession then receives it along with the current
 * title.
 */
package app.audiobook.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import app.dispatch.PlayerScreens;
import app.session.SessionTracker;

public final class PlaybackTickHandler implements DisposableEffectResult {
    public final MutableState positionMs;
    public final MutableState speedState;
    public final MutableState durationMs;
    public final SessionTracker progressSink;
    public final String bookId;
    public final Long audiobookId;
    public final boolean active;
    public final MutableState stateH;
    public final MutableState stateI;
    public final MutableState stateJ;
    public final MutableState stateK;
    public final MutableState stateL;
    public final MutableState stateM;
    public final MutableState title;

    public PlaybackTickHandler(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, SessionTracker sessionTracker, String str, Long l, boolean z, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10) {
        this.positionMs = mutableState;
        this.speedState = mutableState2;
        this.durationMs = mutableState3;
        this.progressSink = sessionTracker;
        this.bookId = str;
        this.audiobookId = l;
        this.active = z;
        this.stateH = mutableState4;
        this.stateI = mutableState5;
        this.stateJ = mutableState6;
        this.stateK = mutableState7;
        this.stateL = mutableState8;
        this.stateM = mutableState9;
        this.title = mutableState10;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Long l = this.audiobookId;
        MutableState mutableState = this.durationMs;
        // Example: a value of 12.5 becomes 12500, and -0.3 becomes -300, which Math.max raises to
        // 0.
        long max = Math.max((long) (((Number) this.positionMs.getValue()).floatValue() * 1000), 0L);
        long longValue = ((Number) this.speedState.getValue()).longValue();
        MutableState mutableState2 = this.stateI;
        MutableState mutableState3 = this.stateK;
        MutableState mutableState4 = this.stateH;
        MutableState mutableState5 = this.stateJ;
        long maxDuration = PlayerScreens.maxDuration(mutableState4, mutableState2, mutableState5, mutableState3, max, longValue);
        long clampDuration = PlayerScreens.clampDuration(maxDuration, l);
        // stateI is written before the check below, so it holds the clamped value even when the
        // report is skipped.
        PlayerScreens.writeLong(this.stateI, clampDuration);
        // The report runs when stateL or stateJ is true or the clamped position is positive. A
        // zero position with both flags false skips it.
        if (((Boolean) this.stateL.getValue()).booleanValue() || ((Boolean) mutableState5.getValue()).booleanValue() || clampDuration > 0) {
            // isNearEnd is computed only when stateM is true; otherwise false is passed.
            boolean isNearEnd = ((Boolean) this.stateM.getValue()).booleanValue() ? PlayerScreens.isNearEnd(clampDuration, l) : false;
            ((te.f_2) mutableState.getValue()).b(clampDuration, isNearEnd, Boolean.TRUE);
        }
        // endSession runs on every dispose, whichever branch was taken above.
        this.progressSink.endSession(this.bookId, clampDuration, l, this.active, (String) this.title.getValue());
    }
}
