/*
 * Plays a chapter's audio in the reader through one ExoPlayer owned by this ViewModel and exposes
 * playback as a ReaderMediaState flow. Audio is bound only when the enableChapterMediaPlayer
 * preference and the chapter's mediaPlayerEnabled flag are both on and the chapter's media is
 * Audio. refreshMediaBinding re-checks this whenever the preference or the chapter changes. While
 * the job from startProgressUpdates runs, the player's position, buffer and duration are copied
 * into the state every two seconds. onCleared releases the player, which must not be used
 * afterwards.
 */
package com.welririo.language.journey.android.ui.chapter

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.prefs.settings.SettingsRepository
import app.reader2.Audio
import app.reader2.ChapterUi
import app.reader2.ReaderMediaPlayerListener
import app.reader2.ReaderMediaState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@HiltViewModel
class ReaderMediaViewModel @Inject constructor(
  @param:ApplicationContext context: Context,
  private val userPreferencesRepository: SettingsRepository,
) : ViewModel() {
  /**
   * Internal rather than private, so other code in the module can write it.
   */
  internal val _state = MutableStateFlow(ReaderMediaState())
  val state: StateFlow<ReaderMediaState> = _state

  private val audioAttributes = AudioAttributes.Builder()
    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
    .setUsage(C.USAGE_MEDIA)
    .build()

  /**
   * Built with this instance; it is added to the player below and removed before release in
   * onCleared.
   */
  private val playerListener = ReaderMediaPlayerListener(this)

  private val playerInternal: ExoPlayer = ExoPlayer.Builder(context).build().apply {
    // With handleAudioFocus true, ExoPlayer requests and gives up audio focus itself.
    setAudioAttributes(audioAttributes, /* handleAudioFocus= */ true)
    setPlayWhenReady(/* playWhenReady= */ false)
    addListener(playerListener)
  }

  private var mediaPreferenceEnabled: Boolean = false
  private var latestChapter: ChapterUi? = null
  private var progressJob: Job? = null

  init {
    viewModelScope.launch {
      // distinctUntilChanged keeps changes to unrelated settings from rebinding the player.
      userPreferencesRepository.preferences
        .map { it.enableChapterMediaPlayer }
        .distinctUntilChanged()
        .collect { enabled ->
          mediaPreferenceEnabled = enabled
          refreshMediaBinding()
        }
    }
  }

  fun onChapterChanged(chapter: ChapterUi?) {
    latestChapter = chapter
    refreshMediaBinding()
  }

  fun onReaderClosed() {
    stopProgressUpdates()
    resetPlayer()
    latestChapter = null
    _state.value = ReaderMediaState()
  }

  fun togglePlayback() {
    if (_state.value.media == null) return
    // A stopped or failed player is idle and must be prepared again before play can start it.
    if (playerInternal.playbackState == Player.STATE_IDLE) {
      playerInternal.prepare()
    }
    if (playerInternal.isPlaying) {
      playerInternal.pause()
    } else {
      playerInternal.play()
    }
  }

  fun seekToFraction(fraction: Float) {
    val media = _state.value.media
    if (media == null) return
    // An unknown or zero duration resolves to 0, and the seek is skipped.
    val durationMs = resolveDuration().takeIf { it > 0L } ?: return
    // For example, a 120000 ms track at fraction 0.25 seeks to 30000 ms, and a fraction of 1.5 is
    // clamped to 1, which seeks to 120000 ms.
    val targetMs = (durationMs * fraction.coerceIn(0f, 1f)).toLong()
    playerInternal.seekTo(targetMs)
    // The position is set now instead of waiting for the next poll.
    _state.update { current ->
      current.copy(
        positionMs = targetMs.coerceAtLeast(0L),
      )
    }
  }

  override fun onCleared() {
    stopProgressUpdates()
    playerInternal.removeListener(playerListener)
    playerInternal.release()
    super.onCleared()
  }

  private fun refreshMediaBinding() {
    val chapter = latestChapter
    val mediaEnabled = mediaPreferenceEnabled && chapter?.mediaPlayerEnabled == true
    val nextMedia = chapter?.media as? Audio
    // The player is reset only if something is bound, so repeated updates without audio do
    // nothing.
    if (!mediaEnabled || nextMedia == null) {
      if (_state.value.media != null) {
        stopProgressUpdates()
        resetPlayer()
      }
      return
    }
    val currentMediaUrl = _state.value.media?.url
    // The same URL is already prepared, so re-emitting the chapter keeps the current playback
    // position.
    if (currentMediaUrl == nextMedia.url) return
    stopProgressUpdates()
    preparePlayer(nextMedia.url)
    // A fresh state drops the previous track's position, buffer and duration.
    _state.value = ReaderMediaState(media = nextMedia)
  }

  fun startProgressUpdates() {
    // At most one polling job runs; a call while it is active does nothing.
    if (progressJob?.isActive == true) return
    progressJob = viewModelScope.launch {
      while (isActive) {
        _state.update { current ->
          current.copy(
            isPlaying = playerInternal.isPlaying,
            positionMs = playerInternal.currentPosition.coerceAtLeast(0L),
            bufferedPositionMs = playerInternal.bufferedPosition.coerceAtLeast(0L),
            durationMs = resolveDuration(),
          )
        }
        // Between polls and explicit seeks, the state can lag the player by up to two seconds.
        delay(2_000L)
      }
    }
  }

  fun stopProgressUpdates() {
    progressJob?.cancel()
    progressJob = null
  }

  fun updateDuration() {
    val duration = resolveDuration()
    val buffered = playerInternal.bufferedPosition.coerceAtLeast(0L)
    // For example, a position of 5000 ms with an unknown duration, resolved to 0, is clamped to 0.
    _state.update { current ->
      current.copy(
        positionMs = current.positionMs.coerceAtMost(duration),
        bufferedPositionMs = buffered,
        durationMs = duration,
      )
    }
  }

  private fun preparePlayer(url: String) {
    playerInternal.stop()
    playerInternal.clearMediaItems()
    val mediaItem = MediaItem.fromUri(url)
    playerInternal.setMediaItem(mediaItem)
    playerInternal.prepare()
    // The prepared track stays paused until togglePlayback.
    playerInternal.playWhenReady = false
  }

  private fun resetPlayer() {
    playerInternal.playWhenReady = false
    playerInternal.stop()
    playerInternal.clearMediaItems()
    _state.value = ReaderMediaState()
  }

  private fun resolveDuration(): Long {
    val duration = playerInternal.duration
    return when {
      // C.TIME_UNSET and any other negative duration become 0, which the rest of the class treats
      // as unknown.
      duration == C.TIME_UNSET -> 0L
      duration < 0L -> 0L
      else -> duration
    }
  }
}
