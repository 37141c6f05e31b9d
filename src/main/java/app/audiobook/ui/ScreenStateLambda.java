/*
 * Composable lambda that calls PlayerScreens.VideoCard with the stored subtitle cue, three flags
 * and three callbacks. The Composer comes from the first invoke argument, and the changed-flags
 * value comes from a fixed constant.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dispatch.PlayerScreens;
import app.video.VideoSubtitleCueUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenStateLambda implements Function2 {
    public final VideoSubtitleCueUi host;
    public final Function0 onDone;
    public final Function1 onAction;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final Function2 onNext;

    /**
     * The argument order differs from the field order. function2 is stored as onNext and function1
     * as onAction. VideoCard receives onDone, onNext and onAction in that order.
     */
    public ScreenStateLambda(VideoSubtitleCueUi videoSubtitleCueUi, boolean z, boolean z2, boolean z3, Function0 function0, Function2 function2, Function1 function1, int i) {
        this.host = videoSubtitleCueUi;
        this.flagB = z;
        this.flagC = z2;
        this.flagD = z3;
        this.onDone = function0;
        this.onNext = function2;
        this.onAction = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // updateChangedFlags(1572873) gives the flag value passed as VideoCard's final argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1572873);
        PlayerScreens.VideoCard(this.host, this.flagB, this.flagC, this.flagD, this.onDone, this.onNext, this.onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
