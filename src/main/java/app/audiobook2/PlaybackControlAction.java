/*
 * One callable type serves five playback controls, and actionId picks the view-model method that
 * runs on invoke. Each branch first reads the current PlaybackState from the observed State. If
 * that state reports not playing, the branch starts the held intent as a foreground service before
 * calling the view model. Because the state is read at invoke time rather than construction, the
 * same instance reacts to later playback changes.
 */
package app.audiobook2;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel;

import app.audiobook.PlaybackState;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// Starts the playback service when it is not running, then forwards the control to the view model.
public final class PlaybackControlAction implements Function0 {
    /**
     * Action selector: 0 skips to the previous chapter, 1 to the next chapter, 2 skips backward
     * fine, 3 skips forward fine, and any other value toggles playback.
     */
    public final int actionId;
    public final Context context;
    public final Intent intent;
    public final AudiobookDetailViewModel viewModel;
    public final State playbackState;

    /**
     * actionId is the last constructor argument even though it is the first field.
     */
    public PlaybackControlAction(Context context, Intent intent, AudiobookDetailViewModel viewModel, State playbackState, int actionId) {
        this.actionId = actionId;
        this.context = context;
        this.intent = intent;
        this.viewModel = viewModel;
        this.playbackState = playbackState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // The service start always comes before the view-model call, so when playback is
                // paused or stopped the service is requested first.
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying()) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipPreviousChapter();
                return Unit.INSTANCE;
            case 1:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying()) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipNextChapter();
                return Unit.INSTANCE;
            case 2:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying()) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipBackwardFine();
                return Unit.INSTANCE;
            case 3:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying()) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipForwardFine();
                return Unit.INSTANCE;
            // Any actionId outside 0 to 3, including negative values, lands here and toggles
            // playback.
            default:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying()) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onTogglePlayback();
                return Unit.INSTANCE;
        }
    }
}
