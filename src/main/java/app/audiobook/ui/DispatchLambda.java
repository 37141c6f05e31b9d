/*
 * Composable lambda that passes a NavController and a ScrollStateHolder to one of three route
 * composables, chosen by mode. Each route receives the same updateChangedFlags(1) value as its
 * change flags. The incoming changedFlags argument is not read.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;
import app.math.FloatRounding;
import app.ui.layout.ScrollStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import vocabulary.VocabularyScreensKt;

public final class DispatchLambda implements Function2 {
    public final int mode;
    public final NavController navController;
    public final ScrollStateHolder route;

    /**
     * The third int argument is ignored; only mode is stored, and it is fixed for the life of the
     * instance.
     */
    public DispatchLambda(NavController navController, ScrollStateHolder scrollStateHolder, int unused, int mode) {
        this.mode = mode;
        this.navController = navController;
        this.route = scrollStateHolder;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int mode = this.mode;
        Composer composer2 = (Composer) composer;
        // The value is computed once per invoke and passed to whichever route runs.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        switch (mode) {
            case 0:
                android.support.v4.media.session.b_2.k(navController, this.route, composer2, updateChangedFlags);
                break;
            case 1:
                VocabularyScreensKt.VocabularyRoute(navController, this.route, composer2, updateChangedFlags);
                break;
            // Any mode other than 0 or 1, including negative values, goes to
            // FloatRounding.NavRoute.
            default:
                FloatRounding.NavRoute(navController, this.route, composer2, updateChangedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
