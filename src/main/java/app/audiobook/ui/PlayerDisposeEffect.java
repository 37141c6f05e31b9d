/*
 * Tears down an embedded YouTube player view. dispose detaches the view from the lifecycle, pauses
 * the current player if there is one, removes the listener and releases the view. It then clears
 * the shared player state and finally runs the supplied callback.
 */
package app.audiobook.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import kotlin.jvm.functions.Function0;

public final class PlayerDisposeEffect implements DisposableEffectResult {
    public final LifecycleOwner lifecycleOwner;
    public final YouTubePlayerView playerView;
    public final YouTubePlayerCallbacks closedCaptionsListener;
    public final Function0 onDispose;
    public final MutableState playerState;

    public PlayerDisposeEffect(LifecycleOwner lifecycleOwner, YouTubePlayerView playerView, YouTubePlayerCallbacks youTubePlayerCallbacks, Function0 function0, MutableState state) {
        this.lifecycleOwner = lifecycleOwner;
        this.playerView = playerView;
        this.closedCaptionsListener = youTubePlayerCallbacks;
        this.onDispose = function0;
        this.playerState = state;
    }

    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().removeObserver(this.playerView);
        YouTubePlayer player = (YouTubePlayer) this.playerState.getValue();
        // The state can hold null, as it does after this method has already run once, and in that
        // case pausing is skipped.
        if (player != null) {
            player.pause();
        }
        YouTubePlayerView playerView = this.playerView;
        playerView.removeYouTubePlayerListener(this.closedCaptionsListener);
        playerView.release();
        // Clearing the state after release means later readers find null rather than the released
        // player. onDispose runs last, after all teardown.
        this.playerState.setValue(null);
        this.onDispose.invoke();
    }
}
