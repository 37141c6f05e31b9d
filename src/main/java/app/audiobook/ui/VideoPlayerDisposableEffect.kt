/*
 * Disposable-effect body that wires a YouTubePlayerView for one video. It builds a callbacks
 * listener from the passed states, ties the view to the lifecycle, and initializes it with
 * explicit options. It then returns PlayerDisposeEffect, which holds the same view, listener and
 * states for cleanup.
 */
package app.audiobook.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class VideoPlayerDisposableEffect(
    private val youTubePlayerView: YouTubePlayerView,
    private val lifecycleOwner: LifecycleOwner,
    private val playerOptions: IFramePlayerOptions,
    private val playerListener: (YouTubePlayer) -> Unit,
    private val isPlayingState: MutableState<Float>,
    private val videoId: String,
    private val durationState: MutableState<YouTubePlayer?>,
    private val currentTimeState: MutableState<Boolean>,
    private val progressState: MutableState<(Float) -> Unit>,
    private val readyState: MutableState<(PlayerConstants.PlayerState) -> Unit>,
    private val onError: () -> Unit
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(
        `$this$DisposableEffect`: DisposableEffectScope
    ): DisposableEffectResult {
        // Automatic initialization must be off before the manual initialize call below, which
        // passes custom player options.
        youTubePlayerView.enableAutomaticInitialization = false
        val listener = YouTubePlayerCallbacks(
            playerListener,
            isPlayingState,
            videoId,
            durationState,
            currentTimeState,
            progressState,
            readyState
        )
        // The view observes the owner's lifecycle so it can follow lifecycle events.
        lifecycleOwner.lifecycle.addObserver(youTubePlayerView)
        youTubePlayerView.initialize(listener, playerOptions)
        // Compose calls this result's dispose when the effect leaves composition or its keys
        // change.
        return PlayerDisposeEffect(lifecycleOwner, youTubePlayerView, listener, onError, durationState)
    }
}
