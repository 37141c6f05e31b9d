/*
 * Action for a main destination. When the destination is already the top-level one, it posts a
 * scroll-to-top event on that destination's back stack entry; otherwise it navigates to the
 * destination's route.
 */
package app.navigation2;

import android.os.SystemClock;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.layout.RowScope;

public final class ScrollToTopAction implements Function0 {
    public final boolean isTopLevel;
    public final androidx.navigation.NavController navController;
    public final MainDestination route;

    public ScrollToTopAction(boolean isTopLevel, RowScope padding, androidx.navigation.NavController nav, MainDestination route) {
        this.isTopLevel = isTopLevel;
        this.navController = nav;
        this.route = route;
    }

    @Override
    public final Object invoke() {
        boolean topLevel = this.isTopLevel;
        androidx.navigation.NavController nav = this.navController;
        MainDestination route = this.route;
        if (topLevel) {
            Object entryResult;
            // getBackStackEntry throws when the route is not on the back stack; the failure turns
            // into a null entry, so no event is written and nothing else happens.
            try {
                entryResult = nav.getBackStackEntry(route.getRoute());
            } catch (Throwable error) {
                entryResult = kotlin.ResultKt.createFailure(error);
            }
            androidx.navigation.NavBackStackEntry entry = (androidx.navigation.NavBackStackEntry) (entryResult instanceof Result.Failure ? null : entryResult);
            if (entry != null) {
                androidx.lifecycle.SavedStateHandle handle = entry.getSavedStateHandle();
                if (handle != null) {
                    // Each call stores the current elapsedRealtime, a clock that does not go
                    // backward, so two calls normally leave different values under the key.
                    handle.set("navigation_scroll_to_top_event", SystemClock.elapsedRealtime());
                }
            }
        } else {
            nav.navigate(route.getRoute(), new NavOptionsLambda(nav, 7));
        }
        return Unit.INSTANCE;
    }
}
