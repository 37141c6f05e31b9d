package app.audiobook2;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel;

import app.audiobook.PlaybackState;

import runtime.StateHolder;

import functions.Action;

import lang.UnitValue;

// Starts the playback service when it is not running, then forwards the control to the view model.
public final class PlaybackControlAction implements Action {
    public final int actionId;
    public final Context context;
    public final Intent intent;
    public final AudiobookDetailViewModel viewModel;
    public final StateHolder playbackState;

    public PlaybackControlAction(Context context, Intent intent, AudiobookDetailViewModel viewModel, StateHolder playbackState, int actionId) {
        this.actionId = actionId;
        this.context = context;
        this.intent = intent;
        this.viewModel = viewModel;
        this.playbackState = playbackState;
    }

    @Override
    public final Object invoke() {
        // actionId 0 skips to the previous chapter, 1 to the next chapter, 2 skips back finely and
        // 3 skips forward finely. Any other value toggles playback.
        switch (this.actionId) {
            case 0:
                // In every branch, the start request comes before the view model call. No start is
                // requested while already playing.
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipPreviousChapter();
                // The action has no result, so every branch returns the shared unit value.
                return UnitValue.INSTANCE;
            case 1:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipNextChapter();
                return UnitValue.INSTANCE;
            case 2:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipBackwardFine();
                return UnitValue.INSTANCE;
            case 3:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onSkipForwardFine();
                return UnitValue.INSTANCE;
            default:
                if (!((PlaybackState) this.playbackState.getValue()).isPlaying) {
                    ContextCompat.startForegroundService(this.context, this.intent);
                }
                this.viewModel.onTogglePlayback();
                return UnitValue.INSTANCE;
        }
    }
}
