package app.playback;

import android.media.MediaPlayer;

import app.audiobook.ui.AudiobookSummaryUi;
import app.audiobook.ui.ResetStateCoroutine;
import app.ui.action.DeferredAction;
import app.conversation.ConversationCache;
import app.sheets.ParcelWriter;

import app.ui.lambda.l6_2;

/** Deferred action runner for various callbacks */
public final class DeferredActionRunner implements te.Function0 {
    /**
     * Field meanings differ per kind. Each constructor fixes kind and decides which field holds
     * what, and invoke casts accordingly.
     */
    public final int kind;
    public final Object target;
    public final s0.MutableState state;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 5: target is the scope and fourth is the cache. state, second and third go to the
     * launched coroutine.
     */
    public DeferredActionRunner(hf.c_2 scope, s0.MutableState state, ConversationCache cache, s0.MutableState second, s0.MutableState third) {
        this.kind = 5;
        this.target = scope;
        this.state = state;
        this.fourth = cache;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 3: state receives the summary directly, and second with the sheet state go to the reset
     * coroutine.
     */
    public DeferredActionRunner(s0.MutableState state, AudiobookSummaryUi summary, coroutines.CoroutineScope scope, s0.MutableState second, l6_2 sheetState) {
        this.kind = 3;
        this.state = state;
        this.target = summary;
        this.third = scope;
        this.second = second;
        this.fourth = sheetState;
    }

    /**
     * Kind 1: state goes to closeSheet, and the navigation target with the summary ride in the
     * action.
     */
    public DeferredActionRunner(androidx.navigation.f0_2 navController, AudiobookSummaryUi summary, hf.c_2 scope, l6_2 sheetState, s0.MutableState state) {
        this.kind = 1;
        this.target = navController;
        this.second = summary;
        this.third = scope;
        this.fourth = sheetState;
        this.state = state;
    }

    /**
     * Kind 2: second goes to closeSheet, and state rides in the action with the summary.
     */
    public DeferredActionRunner(s0.MutableState state, AudiobookSummaryUi summary, hf.c_2 scope, l6_2 sheetState, s0.MutableState second) {
        this.kind = 2;
        this.state = state;
        this.target = summary;
        this.third = scope;
        this.fourth = sheetState;
        this.second = second;
    }

    public DeferredActionRunner(s0.MutableState state, s0.MutableState second, s0.MutableState third, s0.MutableState fourth, s0.MutableState target) {
        this.kind = 4;
        this.state = state;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.target = target;
    }

    /**
     * Kind 0: the player and four states are all passed to releasePlayer.
     */
    public DeferredActionRunner(MediaPlayer player, s0.MutableState state, s0.MutableState second, s0.MutableState third, s0.MutableState fourth) {
        this.kind = 0;
        this.target = player;
        this.state = state;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MediaPlayer player = (MediaPlayer) this.target;
                s0.MutableState secondState = (s0.MutableState) this.second;
                s0.MutableState thirdState = (s0.MutableState) this.third;
                s0.MutableState fourthState = (s0.MutableState) this.fourth;
                AudioPlayerKt.releasePlayer(player, this.state, secondState, thirdState, fourthState);
                break;
            }
            case 1: {
                androidx.navigation.f0_2 navController = (androidx.navigation.f0_2) this.target;
                AudiobookSummaryUi summary = (AudiobookSummaryUi) this.second;
                hf.c_2 scope = (hf.c_2) this.third;
                l6_2 sheetState = (l6_2) this.fourth;
                // The action is built first and handed to closeSheet as its last argument.
                DeferredAction action = new DeferredAction(7, navController, summary);
                ParcelWriter.closeSheet(scope, sheetState, this.state, action);
                break;
            }
            case 2: {
                AudiobookSummaryUi summary = (AudiobookSummaryUi) this.target;
                ParcelWriter.closeSheet((hf.c_2) this.third, (l6_2) this.fourth, (s0.MutableState) this.second, new DeferredAction(8, this.state, summary));
                break;
            }
            case 3: {
                AudiobookSummaryUi summary = (AudiobookSummaryUi) this.target;
                coroutines.CoroutineScope scope = (coroutines.CoroutineScope) this.third;
                s0.MutableState secondState = (s0.MutableState) this.second;
                l6_2 sheetState = (l6_2) this.fourth;
                // The summary is stored synchronously, and the reset runs later in the coroutine
                // launched in scope.
                this.state.setValue(summary);
                cf.g0_2.u(scope, null, new ResetStateCoroutine(secondState, sheetState, null, 2), 3);
                break;
            }
            case 4: {
                s0.MutableState secondState = (s0.MutableState) this.second;
                s0.MutableState thirdState = (s0.MutableState) this.third;
                s0.MutableState fourthState = (s0.MutableState) this.fourth;
                s0.MutableState targetState = (s0.MutableState) this.target;
                s0.MutableState pending = this.state;
                // Runs the pending callback once, then clears it. If the callback throws, none of
                // the states below are reset.
                te.Function0 callback = (te.Function0) pending.getValue();
                if (callback != null) {
                    callback.invoke();
                }
                pending.setValue(null);
                // second resets to the empty string rather than null; the other three reset to
                // null.
                secondState.setValue("");
                thirdState.setValue(null);
                fourthState.setValue(null);
                targetState.setValue(null);
                break;
            }
            default: {
                hf.c_2 scope = (hf.c_2) this.target;
                ConversationCache cache = (ConversationCache) this.fourth;
                s0.MutableState secondState = (s0.MutableState) this.second;
                s0.MutableState thirdState = (s0.MutableState) this.third;
                cf.g0_2.u(scope, null, new androidx.lifecycle.l0(this.state, cache, secondState, thirdState, null, 13), 3);
                break;
            }
        }

        return ge.Unit.a;
    }
}
