/*
 * For a subtitle cue, when enabled is true and the player state is PAUSED or ENDED, it seeks to
 * the cue start if this index differs from the last one sought. It then runs and clears any
 * pending action, and records the index, an empty error text and the source name. All effects go
 * through the MutableState holders, so later calls see the updated lastSeek and pendingAction.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import app.player.PlaybackQuality;
import app.player.ScopeHandler;
import app.video.VideoSource;
import app.video.VideoSubtitleCueUi;
import app.webplayer.HandlerList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * When enabled and playback is paused or ended: seeks to the cue start unless this index was the last one
 * sought, runs and clears the pending action, and records the index and source.
 */
public final class SeekOnReadyAction implements Function0<Unit> {

    public final boolean enabled;
    public final int targetSeconds;
    public final VideoSubtitleCueUi timing;
    public final VideoSource source;
    public final MutableState<PlaybackQuality> playerState;
    public final MutableState<Integer> lastSeek;
    public final MutableState<ScopeHandler> playerRef;
    public final MutableState<Function0<Unit>> pendingAction;
    public final MutableState<String> errorText;
    public final MutableState<String> seekDone;

    public SeekOnReadyAction(
            boolean enabled,
            int targetSeconds,
            VideoSubtitleCueUi timing,
            VideoSource source,
            MutableState<PlaybackQuality> playerState,
            MutableState<Integer> lastSeek,
            MutableState<ScopeHandler> playerRef,
            MutableState<Function0<Unit>> pendingAction,
            MutableState<String> errorText,
            MutableState<String> seekDone) {
        this.enabled = enabled;
        this.targetSeconds = targetSeconds;
        this.timing = timing;
        this.source = source;
        this.playerState = playerState;
        this.lastSeek = lastSeek;
        this.playerRef = playerRef;
        this.pendingAction = pendingAction;
        this.errorText = errorText;
        this.seekDone = seekDone;
    }

    @Override
    public final Unit invoke() {
        // Any other player state, or enabled set to false, returns without touching any state.
        if (this.enabled && (this.playerState.getValue() == PlaybackQuality.PAUSED || this.playerState.getValue() == PlaybackQuality.ENDED)) {
            Integer lastValue = this.lastSeek.getValue();
            int i = this.targetSeconds;
            // A null lastSeek counts as different, so the first call always seeks when a player
            // reference is present.
            if (lastValue == null || lastValue.intValue() != i) {
                ScopeHandler value = this.playerRef.getValue();
                if (value != null) {
                    // Converts the cue start from milliseconds to seconds as a float; for example,
                    // startMs 12500 gives 12.5.
                    float seconds = ((float) this.timing.startMs) / 1000.0f;
                    // The player reference is cast to HandlerList, so the value stored in
                    // playerRef must have that type.
                    HandlerList handlerList = (HandlerList) value;
                    handlerList.call(handlerList.target, "seekTo", seconds);
                }
            }
            // The pending action runs even when no seek happened, including when playerRef is
            // null.
            Function0<Unit> value2 = this.pendingAction.getValue();
            if (value2 != null) {
                value2.invoke();
            }
            this.pendingAction.setValue(null);
            // lastSeek is updated whether or not a player was present, so a repeat call with the
            // same index will not seek again.
            this.lastSeek.setValue(i);
            this.errorText.setValue("");
            MutableState<String> mutableState = this.seekDone;
            VideoSource videoSource = this.source;
            // A null source stores null rather than a name.
            mutableState.setValue(videoSource != null ? videoSource.name : null);
        }
        return Unit.INSTANCE;
    }
}
