/*
 * Holds every argument of one ListScreen call so Compose can run that composable again when its
 * restart scope is invalidated. invoke forwards the fields in the order ListScreen takes them.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.screens.FutureUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restartable composable body that invokes the list screen again with updated change flags.
 */
public final class ListScreenContent implements Function2<Composer, Integer, Unit> {

    public final List list;
    public final Function0<Unit> onLoadMore;
    public final Function0<Unit> onSwipeRefresh;
    public final Function1 listHeader;
    public final Function1 listFooter;
    public final Function1 topBar;
    public final Function1 fab;
    public final x.r_2 listState;
    public final w.c1_2 contentPadding;
    public final float audiobookViewerScreen;
    public final float spacing;
    public final boolean enabled;
    public final Function0<Unit> onRefresh;
    /**
     * The first changed-flag word from the original call. Bit 0 is ORed in on each restart before
     * updateChangedFlags runs.
     */
    public final int changed;
    /**
     * The second flag word. It goes through updateChangedFlags as is, without the bit 0 that
     * changed receives.
     */
    public final int extra;

    public ListScreenContent(List list, Function0<Unit> onLoadMore, Function0<Unit> onSwipeRefresh, Function1 listHeader, Function1 listFooter,
            Function1 topBar, Function1 fab, x.r_2 listState, w.c1_2 contentPadding, float audiobookViewerScreen, float spacing,
            boolean enabled, Function0<Unit> onRefresh, int changed, int extra) {
        this.list = list;
        this.onLoadMore = onLoadMore;
        this.onSwipeRefresh = onSwipeRefresh;
        this.listHeader = listHeader;
        this.listFooter = listFooter;
        this.topBar = topBar;
        this.fab = fab;
        this.listState = listState;
        this.contentPadding = contentPadding;
        this.audiobookViewerScreen = audiobookViewerScreen;
        this.spacing = spacing;
        this.enabled = enabled;
        this.onRefresh = onRefresh;
        this.changed = changed;
        this.extra = extra;
    }

    @Override
    public Unit invoke(Composer composer, Integer val) {
        // Every value is positional, so the argument order must match ListScreen's parameter list
        // exactly. The two floats, audiobookViewerScreen and then spacing, are passed unchanged.
        FutureUtils.ListScreen(this.list, this.onLoadMore, this.onSwipeRefresh, this.listHeader, this.listFooter, this.topBar, this.fab,
                this.listState, this.contentPadding, this.audiobookViewerScreen, this.spacing, this.enabled, this.onRefresh, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.extra));
        return Unit.INSTANCE;
    }
}
