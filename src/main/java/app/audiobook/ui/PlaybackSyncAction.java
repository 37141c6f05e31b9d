/*
 * Handles a query string and a stop callback for one subtitle item, and keeps shared state holders
 * in step with whichever item is active. A non-blank query makes this item active. Any other
 * item's stop callback runs first, and then the player is paused. If this item was not already
 * active, the player also seeks to the cue start, a scroll task is built and the callback selects
 * index 0. A null or blank query clears the shared state, but only when this item is the active
 * one. Nothing happens when enabled is false.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import app.callback.PlaybackCallback;
import app.callback.PlaybackCallbackImpl;
import app.playback.PlaybackQuality;
import app.playback.VideoPlayer;
import app.player.DelegatingPlayer;
import app.text.StringUtils;
import app.ui.scroll.DragController;
import app.video.VideoSource;
import app.video.VideoSubtitleCueUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackSyncAction implements Function2 {
    public final boolean enabled;
    /**
     * The item identity compared with activeId. It is also passed to ScrollToIndexAction together
     * with navigation.
     */
    public final int itemId;
    public final VideoSource source;
    public final VideoSubtitleCueUi videoMeta;
    public final MutableState currentId;
    public final CoroutineScope scope;
    public final PlaybackCallback callback;
    /**
     * activeId, activeCallback, activeSource and queryText are shared between items, and each
     * holds one value at a time.
     */
    public final MutableState activeId;
    public final MutableState activeCallback;
    public final MutableState activeSource;
    public final MutableState playState;
    public final MutableState playerRef;
    public final DragController navigation;
    public final MutableState queryText;

    public PlaybackSyncAction(boolean enabled, int itemId, VideoSource source,
                              VideoSubtitleCueUi videoMeta, MutableState currentId,
                              CoroutineScope scope, PlaybackCallback callback,
                              MutableState activeId, MutableState activeCallback,
                              MutableState activeSource, MutableState playState,
                              MutableState playerRef, DragController navigation,
                              MutableState queryText) {
        this.enabled = enabled;
        this.itemId = itemId;
        this.source = source;
        this.videoMeta = videoMeta;
        this.currentId = currentId;
        this.scope = scope;
        this.callback = callback;
        this.activeId = activeId;
        this.activeCallback = activeCallback;
        this.activeSource = activeSource;
        this.playState = playState;
        this.playerRef = playerRef;
        this.navigation = navigation;
        this.queryText = queryText;
    }

    @Override
    public final Object invoke(Object query, Object stopPlaybackCallback) {
        String queryStr = (String) query;
        Function0 stopCb = (Function0) stopPlaybackCallback;

        if (!enabled) return Unit.INSTANCE;

        // A null query stays null and takes the clearing branch, just as an empty or
        // whitespace-only query does; for example, "  hi " becomes "hi".
        String trimmedQuery = queryStr != null
                ? StringUtils.trim(queryStr).toString()
                : null;

        int itemId = this.itemId;

        if (trimmedQuery != null && !trimmedQuery.isEmpty()) {
            // Determine if the stored active item matches this one.
            MutableState activeId = this.activeId;
            Integer prevId = (Integer) activeId.getValue();
            // Captured before activeId is overwritten below, because it decides whether to seek
            // and scroll.
            boolean samePaused = prevId != null && prevId == itemId;

            // If a different item was active before, stop it first.
            Integer curId = (Integer) activeId.getValue();
            // A null stored callback is skipped. If this same item is already active, its old stop
            // callback is replaced without being run.
            if (curId == null || curId != itemId) {
                Function0 prevStop = (Function0) activeCallback.getValue();
                if (prevStop != null) {
                    prevStop.invoke();
                }
            }

            // Set new active state.
            activeId.setValue(itemId);
            // A null source stores null as the active source.
            activeSource.setValue(source != null ? source.url : null);
            activeCallback.setValue(stopCb);

            // Pause the player unless it is already paused or has ended.
            PlaybackQuality playState = (PlaybackQuality) this.playState.getValue();
            // A null play state matches neither PAUSED nor ENDED, so it also leads to a pause
            // call.
            if (playState != PlaybackQuality.PAUSED
                    && playState != PlaybackQuality.ENDED) {
                VideoPlayer player = (VideoPlayer) playerRef.getValue();
                if (player != null) {
                    DelegatingPlayer delegating = (DelegatingPlayer) player;
                    // The call goes to the player by function name through the delegating wrapper.
                    // The cast throws if playerRef holds any other VideoPlayer type.
                    delegating.invokeFunction(delegating.target, "pauseVideo");
                }
            }

            // If the item wasn't already active, seek to its start.
            if (!samePaused) {
                VideoPlayer player = (VideoPlayer) playerRef.getValue();
                if (player != null) {
                    // Convert ms to seconds for the player's seekTo.
                    float seekSec = videoMeta.startMs / 1000.0F;
                    DelegatingPlayer delegating = (DelegatingPlayer) player;
                    delegating.invokeFunction(delegating.target, "seekTo", seekSec);
                }

                // currentId changes only on a fresh activation, never when the same item is
                // re-queried.
                currentId.setValue(Integer.valueOf(itemId));

                CoroutineScope scopeLocal = scope;
                PlaybackCallback callbackLocal = callback;
                // The scroll task is built from navigation and itemId and then handed on, together
                // with the scope, on the next line.
                ScrollToIndexAction task = new ScrollToIndexAction(navigation, itemId, null, 1);
                cf.g0_2.u(scopeLocal, null, task, 3);
                ((PlaybackCallbackImpl) callbackLocal).select(0);
            }

            // Set query text.
            queryText.setValue(trimmedQuery);
        } else {
            // Empty query — clear active if it was this item.
            MutableState activeIdLocal = activeId;
            Integer active = (Integer) activeIdLocal.getValue();
            // The shared state is cleared only when this item owns the active slot; another item's
            // active state is left untouched.
            if (active != null && active == itemId) {
                Function0 activeStop = (Function0) activeCallback.getValue();
                if (activeStop != null) {
                    activeStop.invoke();
                }
                // The stop callback has already run by this point. queryText is reset to an empty
                // string, while the other three are reset to null.
                activeCallback.setValue(null);
                queryText.setValue("");
                activeSource.setValue(null);
                activeIdLocal.setValue(null);
            }
        }

        return Unit.INSTANCE;
    }
}
