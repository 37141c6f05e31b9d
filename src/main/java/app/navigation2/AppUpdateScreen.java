/*
 * Composable content that lays out a screen from three child lambdas: a top bar built from the
 * update banner values, a navigation part built from the item list and graph, and a main content
 * part built from the viewModel, context and the search, focus and progress states. invoke wraps
 * each child with a1.f_2.c and hands all three to d6_2.a, along with a container color read from
 * the composer and a new w.a0_2. The instance only carries its thirty constructor values through
 * to the children and keeps no state of its own.
 */
package app.navigation2;

import com.welririo.language.journey.android.update.AppUpdateViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.ui.lambda.a1_2;
import app.ui.lambda.c1_2;
import app.ui.lambda.d6_2;
import app.ui.lambda.v1_2;

import s0.d2_2;
import s0.o_2;
import s0.s0_2;

import settings.ReaderSettings;

public final class AppUpdateScreen implements Function2 {
    /**
     * The field values go to the children as follows: navController to all three, showBanner and
     * navGraph to two, and every other field to exactly one.
     */
    public final boolean showBanner;
    public final boolean isForced;
    public final d2_2 title;
    public final float topPadding;
    public final float bottomPadding;
    public final float elevation;
    public final String message;
    public final boolean isDismissible;
    public final CoroutineScope scope;
    public final v1_2 theme;
    public final androidx.navigation.f0_2 navController;
    public final Long updateId;
    public final s0_2 visibleState;
    public final SwipeState callbacks;
    public final boolean showDivider;
    public final java.util.List items;
    public final androidx.navigation.a0_2 navGraph;
    public final boolean isEnabled;
    public final float width;
    public final ReaderSettings modifier;
    public final AppUpdateViewModel viewModel;
    public final android.content.Context context;
    public final d2_2 focusState;
    public final s0_2 searchState;
    public final d2_2 progressState;
    public final boolean isRefreshing;
    public final String source;
    public final boolean isFromShortcut;
    public final Long startTime;
    public final Long endTime;

    /**
     * Arguments are stored in the order given. Several share a type, such as title, focusState and
     * progressState, or updateId, startTime and endTime, so a swapped pair still compiles and goes
     * to the wrong child slot.
     */
    public AppUpdateScreen(boolean showBanner, boolean isForced, d2_2 title, float topPadding, float bottomPadding, float elevation, String message, boolean isDismissible, CoroutineScope scope, v1_2 theme, androidx.navigation.f0_2 navController, Long updateId, s0_2 visibleState, SwipeState callbacks, boolean showDivider, java.util.List items, androidx.navigation.a0_2 navGraph, boolean isEnabled, float width, ReaderSettings modifier, AppUpdateViewModel viewModel, android.content.Context context, d2_2 focusState, s0_2 searchState, d2_2 progressState, boolean isRefreshing, String source, boolean isFromShortcut, Long startTime, Long endTime) {
        this.showBanner = showBanner;
        this.isForced = isForced;
        this.title = title;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.elevation = elevation;
        this.message = message;
        this.isDismissible = isDismissible;
        this.scope = scope;
        this.theme = theme;
        this.navController = navController;
        this.updateId = updateId;
        this.visibleState = visibleState;
        this.callbacks = callbacks;
        this.showDivider = showDivider;
        this.items = items;
        this.navGraph = navGraph;
        this.isEnabled = isEnabled;
        this.width = width;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.context = context;
        this.focusState = focusState;
        this.searchState = searchState;
        this.progressState = progressState;
        this.isRefreshing = isRefreshing;
        this.source = source;
        this.isFromShortcut = isFromShortcut;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object invoke(Object $composer, Object changed) {
        o_2 $composer2 = (o_2) $composer;
        // When the low two bits of changed equal 2 and F() returns true, only T() runs and no
        // children are built.
        if ((((Number) changed).intValue() & 3) == 2 && $composer2.F()) {
            $composer2.T();
        } else {
            // The container color is the n field of the value the composer returns for c1_2.a, so
            // it is read again on every run of this branch.
            long containerColor = ((a1_2) $composer2.k(c1_2.a)).n;
            w.a0_2 insets = new w.a0_2();
            s0_2 visibleState2 = this.visibleState;
            SwipeState callbacks2 = this.callbacks;
            boolean showBanner2 = this.showBanner;
            d2_2 title2 = this.title;
            float topPadding2 = this.topPadding;
            float bottomPadding2 = this.bottomPadding;
            float elevation2 = this.elevation;
            String message2 = this.message;
            boolean isDismissible2 = this.isDismissible;
            CoroutineScope scope2 = this.scope;
            v1_2 theme2 = this.theme;
            androidx.navigation.f0_2 navController2 = this.navController;
            Long updateId2 = this.updateId;
            // ContentLambda receives the first fourteen fields in field order, with isForced read
            // straight from the field rather than through a local.
            a1.e_2 topBar = a1.f_2.c(-1733059575, new ContentLambda(showBanner2, isForced, title2, topPadding2, bottomPadding2, elevation2, message2, isDismissible2, scope2, theme2, navController2, updateId2, visibleState2, callbacks2), $composer2);
            androidx.navigation.f0_2 navController3 = this.navController;
            androidx.navigation.a0_2 navGraph3 = this.navGraph;
            boolean showDivider2 = this.showDivider;
            java.util.List items2 = this.items;
            // ComposeScreenLambda gets showDivider, items, navController and navGraph in that
            // order, which is not the field order.
            a1.e_2 nav = a1.f_2.c(-498995288, new ComposeScreenLambda(showDivider2, items2, navController3, navGraph3), $composer2);
            Long endTime2 = this.endTime;
            Long startTime2 = this.startTime;
            boolean isFromShortcut2 = this.isFromShortcut;
            String source2 = this.source;
            boolean isRefreshing2 = this.isRefreshing;
            androidx.navigation.f0_2 navController4 = this.navController;
            d2_2 progressState2 = this.progressState;
            s0_2 searchState2 = this.searchState;
            d2_2 focusState2 = this.focusState;
            android.content.Context context2 = this.context;
            AppUpdateViewModel viewModel2 = this.viewModel;
            ReaderSettings modifier2 = this.modifier;
            float width2 = this.width;
            boolean showBanner3 = this.showBanner;
            androidx.navigation.a0_2 navGraph4 = this.navGraph;
            boolean isEnabled2 = this.isEnabled;
            // ScaffoldContent receives sixteen values starting with isEnabled, navGraph and
            // showBanner. The locals above are read in exactly the reverse of this order, so it is
            // the argument list, not the reading order, that must match its constructor.
            a1.e_2 content = a1.f_2.c(-952703202, new ScaffoldContent(isEnabled2, navGraph4, showBanner3, width2, modifier2, viewModel2, context2, focusState2, searchState2, progressState2, navController4, isRefreshing2, source2, isFromShortcut2, startTime2, endTime2), $composer2);
            // The three children go in as the second, third and tenth arguments, the container
            // color as the seventh and the insets as the ninth; the two trailing integers are
            // fixed.
            d6_2.a(e1.n_2.a, topBar, nav, null, null, 0, containerColor, 0L, insets, content, $composer2, 805306806, 184);
        }
        return Unit.INSTANCE;
    }
}
