/*
 * Compose content lambda used in two forms. Variant 0 renders the chapters section and any other
 * variant renders the full audiobook screen. Both forms receive the same captured UI state,
 * playback state, callbacks, selected chapter index and scroll state unchanged. invoke needs a
 * ComposeContext and an Integer, and it ignores the Integer's value. Both forms derive their flags
 * from the constant 1.
 */
package app.audiobook2;

import app.audiobook.PlaybackState;

import scroll.ScrollStateHolder;

import runtime.ComposeContext;
import runtime.ComposeContextHolder;

import functions.Action;
import functions.BinaryFunction;
import functions.ValueCallback;

import lang.UnitValue;

import ui.AudiobookComposables;

public final class ScreenContentLambda implements BinaryFunction {
    /**
     * Chooses the composable that invoke renders; only 0 is special-cased.
     */
    public final int variant;
    /**
     * Declared as a general UiState, but the non-zero variant requires an AudiobookReady instance.
     */
    public final UiState uiState;
    public final PlaybackState playbackState;
    public final Action onTogglePlayback;
    public final ValueCallback onSeek;
    public final ValueCallback onSpeedChange;
    public final Action onSkipPreviousChapter;
    public final Action onSkipNextChapter;
    public final Action onSkipBackward;
    public final Action onSkipForward;
    public final Integer selectedChapterIndex;
    public final ScrollStateHolder scrollState;

    /**
     * variant comes last among the constructor arguments.
     */
    public ScreenContentLambda(UiState uiState, PlaybackState playbackState, Action onTogglePlayback, ValueCallback onSeek, ValueCallback onSpeedChange, Action onSkipPreviousChapter, Action onSkipNextChapter, Action onSkipBackward, Action onSkipForward, Integer selectedChapterIndex, ScrollStateHolder scrollState, int changed, int variant) {
        this.variant = variant;
        this.uiState = uiState;
        this.playbackState = playbackState;
        this.onTogglePlayback = onTogglePlayback;
        this.onSeek = onSeek;
        this.onSpeedChange = onSpeedChange;
        this.onSkipPreviousChapter = onSkipPreviousChapter;
        this.onSkipNextChapter = onSkipNextChapter;
        this.onSkipBackward = onSkipBackward;
        this.onSkipForward = onSkipForward;
        this.selectedChapterIndex = selectedChapterIndex;
        this.scrollState = scrollState;
    }

    // Variant 0 renders the chapters section, any other variant the full screen content.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj must be the composer and obj2 an Integer; the unboxing only checks the type.
                ComposeContext composer = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                int changedFlags = ComposeContextHolder.adjustChangedFlags(1);
                AudiobookComposables.ScreenChaptersSection(this.uiState, this.playbackState, this.onTogglePlayback, this.onSeek, this.onSpeedChange, this.onSkipPreviousChapter, this.onSkipNextChapter, this.onSkipBackward, this.onSkipForward, this.selectedChapterIndex, this.scrollState, composer, changedFlags);
                break;
            default:
                ComposeContext composer2 = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                int changedFlags2 = ComposeContextHolder.adjustChangedFlags(1);
                // This cast throws ClassCastException for any UiState that is not AudiobookReady,
                // whereas variant 0 accepts every UiState.
                AudiobookComposables.AudiobookScreenContent((AudiobookReady) this.uiState, this.playbackState, this.onTogglePlayback, this.onSeek, this.onSpeedChange, this.onSkipPreviousChapter, this.onSkipNextChapter, this.onSkipBackward, this.onSkipForward, this.selectedChapterIndex, this.scrollState, composer2, changedFlags2);
                break;
        }
        // Both branches fall through to return the unit value.
        return UnitValue.INSTANCE;
    }
}
