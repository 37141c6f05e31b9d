package app.audiobook.ui;

import kotlin.jvm.functions.Function0;

/**
 * Teardown for the player view, run in a fixed order.
 */
public final class PlayerDisposeEffect implements s0.c0_2 {
    public final androidx.lifecycle.v_2 lifecycleOwner;
    public final xd.l_2 playerView;
    public final YouTubePlayerCallbacks closedCaptionsListener;
    public final Function0 onDispose;
    public final s0.s0_2 playerState;

    public PlayerDisposeEffect(androidx.lifecycle.v_2 lifecycleOwner, xd.l_2 playerView, YouTubePlayerCallbacks youTubePlayerCallbacks, Function0 function0, s0.s0_2 state) {
        this.lifecycleOwner = lifecycleOwner;
        this.playerView = playerView;
        this.closedCaptionsListener = youTubePlayerCallbacks;
        this.onDispose = function0;
        this.playerState = state;
    }

    @Override
    public final void a() {
        this.lifecycleOwner.i().i1(this.playerView);
        td.b_2 player = (td.b_2) this.playerState.getValue();
        if (player != null) {
            ((xd.h) player).a(((xd.h) player).a, "pauseVideo");
        }
        xd.l_2 playerView = this.playerView;
        xd.g_2 webViewPlayer = playerView.b.getWebViewYouTubePlayer$core_release();
        webViewPlayer.b.c.remove(this.closedCaptionsListener);
        playerView.a();
        this.playerState.setValue(null);
        this.onDispose.invoke();
    }
}
