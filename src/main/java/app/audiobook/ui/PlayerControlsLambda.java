/*
 * Composable-content lambda that passes a stored audiobook summary and five Function0 callbacks to
 * one of two composables. Kind 0 calls r_2.d and any other kind calls b_2.a. Both calls take the
 * same field values in the same order, followed by the Composer and a changed-flags value.
 */
package app.audiobook.ui;

import android.support.v4.media.session.b_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import z7.r_2;

public final class PlayerControlsLambda implements Function2 {
    public final int kind;
    public final AudiobookSummaryUi item;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function0 onSeek;
    public final Function0 onStop;
    public final Function0 onExtra;

    /**
     * Only the last int becomes kind. The callbacks are stored in argument order as onPlay,
     * onPause, onSeek, onStop and onExtra.
     */
    public PlayerControlsLambda(AudiobookSummaryUi audiobookSummaryUi, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int i, int i2) {
        this.kind = i2;
        this.item = audiobookSummaryUi;
        this.onPlay = function0;
        this.onPause = function02;
        this.onSeek = function03;
        this.onStop = function04;
        this.onExtra = function05;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // updateChangedFlags(1) produces the flag value handed to the target composable as
                // its last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                r_2.d(this.item, this.onPlay, this.onPause, this.onSeek, this.onStop, this.onExtra, composer, updateChangedFlags);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                b_2.a(this.item, this.onPlay, this.onPause, this.onSeek, this.onStop, this.onExtra, composer2, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
