/*
 * Exposes a small now-playing summary of the shared playback controller: which audiobook is
 * loaded, whether it is playing, and its title.
 */
package com.welririo.language.journey.android.ui.audiobook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audiobook.PlaybackController
import app.audiobook2.NowPlayingUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AudiobookNowPlayingViewModel @Inject constructor(
    private val playerController: PlaybackController
) : ViewModel() {

    /**
     * mediaId and currentTitle are read from the controller only when playbackState emits, so a
     * change to them shows up with the next playback state emission.
     */
    val uiState = playerController.playbackState
        .map { state ->
            val mediaId = playerController.mediaId
            NowPlayingUiState(
                audiobookId = mediaId,
                isPlaying = state.isPlaying,
                title = playerController.currentTitle
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = NowPlayingUiState()
        )
}
