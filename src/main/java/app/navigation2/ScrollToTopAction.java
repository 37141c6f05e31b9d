package app.navigation2;

import android.os.SystemClock;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import w.j1_2;

public final class ScrollToTopAction implements Function0 {
    public final boolean isTopLevel;
    public final androidx.navigation.f0_2 navController;
    public final ChapterTitle route;

    /**
     * padding is ignored.
     */
    public ScrollToTopAction(boolean isTopLevel, j1_2 padding, androidx.navigation.f0_2 nav, ChapterTitle route) {
        this.isTopLevel = isTopLevel;
        this.navController = nav;
        this.route = route;
    }

    @Override
    public final Object invoke() {
        boolean topLevel = this.isTopLevel;
        androidx.navigation.f0_2 nav = this.navController;
        ChapterTitle route = this.route;
        // On a top-level route a tap does not navigate. It writes the current elapsed time to the
        // route's entry, so each tap stores a new value. A missing entry or a failed lookup skips
        // the write.
        if (topLevel) {
            Object entryResult;
            try {
                entryResult = nav.f(route.route);
            } catch (Throwable error) {
                entryResult = v1.c_2.G(error);
            }
            androidx.navigation.k_2 entry = (androidx.navigation.k_2) (entryResult instanceof Result.Failure ? null : entryResult);
            if (entry != null) {
                androidx.lifecycle.s0_2 handle = entry.e();
                if (handle != null) {
                    handle.d(SystemClock.elapsedRealtime(), "navigation_scroll_to_top_event");
                }
            }
        } else {
            // Otherwise the tap navigates to the route.
            nav.n(route.route, new NavOptionsLambda(nav, 7));
        }
        return Unit.INSTANCE;
    }
}
