/*
 * Composable lambda that calls the PlayerScreens player composable with the stored values. These
 * are a modifier-like host, a title, a float, a scroll value, three Function1 callbacks and one
 * Function0. The constructor's trailing int is kept as flags and, with its low bit set, becomes
 * the changed-flags value on each call.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dispatch.PlayerScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
    public final e1.q_2 host;
    public final Function1 onSearch;
    public final Function0 onRefresh;
    public final float alpha;
    public final androidx.lifecycle.v_2 scrollState;
    public final Function1 onMore;
    public final Function1 onBack;
    public final String title;
    public final int flags;

    /**
     * The Function1 arguments are stored as onBack, onSearch and onMore in that order. The call
     * below passes them in the same order.
     */
    public ToolbarLambda(e1.q_2 modifier, String str, float f, androidx.lifecycle.v_2 scroll, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int i) {
        this.host = modifier;
        this.title = str;
        this.alpha = f;
        this.scrollState = scroll;
        this.onBack = function1;
        this.onSearch = function12;
        this.onMore = function13;
        this.onRefresh = function0;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing with 1 sets the lowest bit of the stored flags, so flags 6 become 7 before
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PlayerScreens.YouTubePlayer(this.host, this.title, this.alpha, this.scrollState, this.onBack, this.onSearch, this.onMore, this.onRefresh, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
