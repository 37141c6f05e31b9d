/*
 * Three helpers each change MutableState flags owned by the caller so that their side effects
 * happen once per triggering condition. syncProgressDisplay writes a start position the first time
 * loaded progress is seen. applyReaderChrome switches the window's immersive handling when the
 * route enters or leaves the reader route. syncPlaybackListening starts prompt playback once per
 * entry into the listening phase. Each depends on its flags surviving between calls; recreating
 * those states lets the effect run again.
 */
package app.audiobook.ui

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.navigation.NavDestination
import app.learner.data.SpeakingPracticeUi
import app.playback.PlaybackControls
import app.speaking.SpeakingPhase
import app.speaking.SpeakingPracticeUiState
import speaking.practice.SpeakingSentence
import app.util.AlphaModifiers
import app.navigation2.DeferredRunnable
import app.navigation2.MainScaffold
import app.util.ParcelReader
import app.video.ProgressState
import app.navigation2.SwipeState
import app.util.WindowInsetsHelperA
import app.util.WindowInsetsHelperB
import app.util.WindowInsetsHelperC
import app.adapter.WrapperAdapter

/**
 * Applies the saved playback position once the progress has finished loading.
 */
suspend fun syncProgressDisplay(
    progress: ProgressState,
    dismissed: MutableState<Boolean>,
    applied: MutableState<Boolean>,
    startSeconds: MutableState<Float>,
    startFromBeginning: MutableState<Boolean>,
    resumePosition: MutableState<Long>,
) {
    // Waits until loading is done and does nothing once dismissed; a complete book resolves to
    // position 0, so it starts from the beginning.
    if (!progress.isLoading && !dismissed.value) {
        val position = if (!progress.isComplete) progress.elapsed else 0L
        // applied latches after the first pass, so later progress updates never move the start
        // point again.
        if (!applied.value) {
            if (position > 0L) {
                // Divides by 1000 to get seconds; for example, an elapsed value of 90500 gives
                // 90.5.
                startSeconds.value = position.coerceAtLeast(0L) / 1000.0f
                startFromBeginning.value = false
            } else {
                startFromBeginning.value = true
            }
            // resumePosition keeps the raw elapsed value and stays untouched when starting from
            // zero.
            if (position > 0L) {
                resumePosition.value = position
            }
            applied.value = true
        }
    }
}

/**
 * Keeps the reader's immersive window chrome in step with the current navigation destination.
 */
fun applyReaderChrome(
    swipeState: SwipeState,
    destination: NavDestination?,
    context: Context,
    readerMode: MutableState<Boolean>,
    chromeInitialized: MutableState<Boolean>,
    destinationSeen: MutableState<Boolean>,
) {
    // A null destination gives a null route, which never matches the reader route.
    val route = destination?.route
    // A route change drops any pending swipe value before refresh runs, so it is not carried over
    // to the new destination.
    if (swipeState.currentRoute.value != route) {
        swipeState.currentRoute.value = route
        swipeState.pending.value = null
    }
    swipeState.refresh()
    // A new controller is built on every call; with no activity or window it stays null, and every
    // window step below is skipped.
    val activity = MainScaffold.findActivity(context)
    val window = activity?.window
    val controller: WrapperAdapter?
    if (window != null) {
        val decorView = window.decorView
        controller = WrapperAdapter()
        val helper = WindowInsetsHelperB(decorView)
        // The helper type and its integer argument are chosen by API level: 30 and up, 26 to 29,
        // or below 26.
        if (Build.VERSION.SDK_INT >= 30) {
            controller.target = WindowInsetsHelperA(window, helper, 1)
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller.target = WindowInsetsHelperC(window, helper, 0)
        } else {
            controller.target = WindowInsetsHelperA(window, helper, 0)
        }
    } else {
        controller = null
    }
    // This is an exact match against the full route pattern string, so any change to the reader
    // route's declaration must be copied here.
    val isReader = route == "reader/{bookId}/{chapterIndex}/{paragraphIndex}?commentId={commentId}"
    // The first call records the current mode and applies chrome unconditionally; later calls act
    // only when the mode flips.
    if (!chromeInitialized.value) {
        readerMode.value = isReader
        chromeInitialized.value = true
        if (!destinationSeen.value && destination != null) {
            destinationSeen.value = true
        }
        if (window != null) {
            AlphaModifiers.applyImmersive(window, !isReader)
        }
        if (isReader) {
            if (controller != null) {
                (controller.target as ParcelReader).show()
            }
            if (controller != null) {
                (controller.target as ParcelReader).hide()
            }
            // Posted to the decor view, so it runs later on the UI thread; the first call posts
            // with 0, while a later switch into the reader posts with 1.
            window?.decorView?.post(DeferredRunnable(controller, 0))
        }
    } else if (readerMode.value != isReader) {
        if (window != null) {
            AlphaModifiers.applyImmersive(window, !isReader)
        }
        // Entering the reader repeats the show, hide and post sequence, while leaving it calls
        // restore instead.
        if (isReader) {
            if (controller != null) {
                (controller.target as ParcelReader).show()
            }
            if (controller != null) {
                (controller.target as ParcelReader).hide()
            }
            window?.decorView?.post(DeferredRunnable(controller, 1))
        } else if (controller != null) {
            (controller.target as ParcelReader).restore()
        }
        // Stored last, so the next call compares against the mode that was just applied.
        readerMode.value = isReader
    } else if (!destinationSeen.value && destination != null) {
        destinationSeen.value = true
    }
}

/**
 * Auto-plays the prompt sentence once when the practice enters the listening phase.
 */
suspend fun syncPlaybackListening(
    state: SpeakingPracticeUiState,
    listeningHandled: MutableState<Boolean>,
    sentence: SpeakingSentence?,
    controls: PlaybackControls,
    autoPlaySkipped: MutableState<Boolean>,
    autoPlayHeld: MutableState<Boolean>,
) {
    // listeningHandled latches on the first entry into LISTENING and is cleared by any other
    // phase, so auto-play can happen at most once per entry.
    if (state.phase == SpeakingPhase.LISTENING) {
        if (listeningHandled.value) {
            return
        }
        // Set before the checks, so a declined auto-play is not retried until the phase leaves
        // LISTENING and comes back.
        listeningHandled.value = true
        if (state.autoPlayPrompt && sentence?.audioUrl != null && !controls.isPlaying() &&
            !autoPlaySkipped.value && !SpeakingPracticeUi.getValue(autoPlayHeld)
        ) {
            // When the playing property is set, onPause runs before togglePlayback starts the
            // prompt.
            if (controls.playing) {
                controls.onPause()
            }
            controls.togglePlayback()
        }
    } else {
        listeningHandled.value = false
    }
}
