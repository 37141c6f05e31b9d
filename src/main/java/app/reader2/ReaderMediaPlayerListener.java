/*
 * Connects player events to ReaderMediaViewModel. Only onIsPlayingChange and
 * onPlaybackStateChanged do any work, and every other callback is empty. Both of these update the
 * view model's _state through a compare-and-set loop and start or stop progress updates. State
 * changes made by other threads are therefore kept rather than overwritten.
 */
package app.reader2;

import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel;
import cues.CueGroup;
import flow.MutableStateFlow;
import flow.StateFlowImpl;
import java.util.List;
import media.AudioAttributes;
import media.BitmapHolder;
import media.MediaMetadata;
import media.ParcelBlobC;
import media.PlaybackError;
import media.PlaybackParameters;
import media.PlayerCommands;
import media.PlayerEvents;
import media.PlayerListener;
import media.PlayerSnapshot;
import media.PlaylistState;
import media.PositionInfo;
import media.QueueItem;
import media.Timeline;
import media.Tracks;

public final class ReaderMediaPlayerListener implements PlayerListener {
    @Override
    public final void onPositionDiscontinuity(PositionInfo p0, PositionInfo p1, int p2) {
    }

    @Override
    public final void onPlayerError(ParcelBlobC p0) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean p0) {
    }

    @Override
    public final void onCues(List p0) {
    }

    @Override
    public final void onDeviceVolumeChanged(int p0, boolean p1) {
    }

    @Override
    public final void onPositionChanged(long p0) {
    }

    @Override
    public final void onMediaItemTransition(BitmapHolder p0, int p1) {
    }

    @Override
    public final void onVideoSize(int p0, int p1) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes p0) {
    }

    @Override
    public final void onTracksChanged(Tracks p0) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata p0) {
    }

    @Override
    public final void onIsPlayingChange(boolean playing) {
        MutableStateFlow $this$update$iv;
        StateFlowImpl stateFlow;
        ReaderMediaState old$iv;
        // Progress updates are started or stopped before the state is updated, so progress polling
        // is already switched before observers see the new playing value.
        if (playing) {
            this.viewModel.startProgressUpdates();
        } else {
            this.viewModel.stopProgressUpdates();
        }
        $this$update$iv = this.viewModel._state;
        // The loop reads the current state, builds a copy from the playing value, and retries
        // until compareAndSet succeeds. A concurrent change between the read and the write causes
        // another pass instead of being lost.
        do {
            stateFlow = (StateFlowImpl) $this$update$iv;
            old$iv = (ReaderMediaState) stateFlow.getValue();
        } while (!stateFlow.compareAndSet(old$iv, ReaderMediaState.copy$default(old$iv, playing, 0L, 0L, 0L, 29)));
    }

    @Override
    public final void onRepeatModeChanged(int p0) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters p0) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean p0) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int p0) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackError p0) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int p0) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata p0) {
    }

    @Override
    public final void onLoadingChanged(boolean p0) {
    }

    @Override
    public final void onPlaybackFlagChanged(int p0, boolean p1) {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        MutableStateFlow $this$update$iv;
        StateFlowImpl stateFlow;
        ReaderMediaState old$iv;
        Long duration$iv;
        switch (playbackState) {
            // Only playback state values 3 and 4 are handled. Every other value is ignored.
            case 3:
                this.viewModel.updateDuration();
                break;
            case 4:
                this.viewModel.stopProgressUpdates();
                $this$update$iv = this.viewModel._state;
                // Example: with durationMs 120000, the copy receives false and 120000. With
                // durationMs 0, it receives false and the current positionMs. Progress updates are
                // stopped before this loop runs.
                do {
                    stateFlow = (StateFlowImpl) $this$update$iv;
                    old$iv = (ReaderMediaState) stateFlow.getValue();
                    duration$iv = old$iv.durationMs;
                    // A non-positive duration is treated as unknown.
                    if (old$iv.durationMs <= 0L) {
                        duration$iv = null;
                    }
                } while (!stateFlow.compareAndSet(old$iv, ReaderMediaState.copy$default(old$iv, false, duration$iv != null ? duration$iv.longValue() : old$iv.positionMs, 0L, 0L, 25)));
                break;
            default:
        }
    }

    @Override
    public final void onPlaybackSpeedChanged(float p0) {
    }

    @Override
    public final void onAudioSessionChanged(PlayerSnapshot p0) {
    }

    @Override
    public final void onPlaylistChangedState(PlaylistState p0) {
    }

    @Override
    public final void onMediaItemChanged(int p0, QueueItem p1) {
    }

    @Override
    public final void onLoadingStateChanged(boolean p0) {
    }

    @Override
    public final void onCueListChanged(CueGroup p0) {
    }

    @Override
    public final void onSurfaceSizeChanged(PlayerSnapshot p0) {
    }

    @Override
    public final void onPlaylistChanged(PlayerCommands p0) {
    }

    @Override
    public final void onDeviceInfoChanged(int p0, boolean p1) {
    }

    @Override
    public final void onContentPositionChanged(long p0) {
    }

    @Override
    public final void onEventsChanged(PlayerEvents p0) {
    }

    @Override
    public final void onTimelineChanged(Timeline p0) {
    }

    @Override
    public final void onSeekForwardChanged(long p0) {
    }

    /**
     * Supplies the progress controls, updateDuration, and the _state flow that both callbacks
     * update.
     */
    public final ReaderMediaViewModel viewModel;

    public ReaderMediaPlayerListener(ReaderMediaViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
