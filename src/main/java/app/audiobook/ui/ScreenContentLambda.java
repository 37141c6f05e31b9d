/*
 * Composable lambda that passes four stored objects to one of three screen composables, chosen by
 * kind. Each untyped field is cast to the type that screen expects. Kind 0, which the first
 * constructor always sets, renders the playback route. Kind 1 renders an error banner, and any
 * other kind renders the main scaffold's bottom bar. The incoming changedFlags argument is
 * ignored.
 */
package app.audiobook.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import app.dispatch.PlayerScreens;
import app.navigation2.MainScaffold;
import app.ui.modifier.ModifierChain;
import app.video.WordDetails;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object label;
    public final Object navController;
    public final Object onAction;
    public final Object options;

    /**
     * Fixes kind at 0. The trailing int is ignored, and the two strings go into label and
     * onAction.
     */
    public ScreenContentLambda(NavController navController, String str, String str2, NavBackStackEntry navBackStackEntry, int unused) {
        this.kind = 0;
        this.navController = navController;
        this.label = str;
        this.onAction = str2;
        this.options = navBackStackEntry;
    }

    /**
     * Arguments must have the types the chosen kind casts them to. Otherwise invoke throws
     * ClassCastException: for kind 1 that means a String, a WordDetails and two Function0s; for
     * other kinds, a List, a NavController, a NavDestination and a ModifierChain.
     */
    public ScreenContentLambda(Object label, Object navController, Object onAction, Object options, int unused, int kind) {
        this.kind = kind;
        this.label = label;
        this.navController = navController;
        this.onAction = onAction;
        this.options = options;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // default is written between the case labels, but Java still matches case 0 exactly. So
        // only kinds other than 0 and 1 reach the bottom bar.
        switch (kind) {
            case 1: {
                String text = (String) label;
                WordDetails title = (WordDetails) navController;
                Function0 op1 = (Function0) onAction;
                Function0 op2 = (Function0) options;
                Composer composer2 = (Composer) composer;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(65);
                PlayerScreens.ErrorBanner(text, title, op1, op2, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // The field names follow kind 0. In this branch label holds the presenters list
                // and onAction holds the current destination.
                List presenters = (List) label;
                NavController navigator = (NavController) navController;
                NavDestination screen = (NavDestination) onAction;
                ModifierChain windowSizeClass = (ModifierChain) options;
                Composer composer2 = (Composer) composer;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
                MainScaffold.bottomBar(presenters, navigator, screen, windowSizeClass, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                NavController navController2 = (NavController) navController;
                String str = (String) label;
                String str2 = (String) onAction;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) options;
                Composer composer3 = (Composer) composer;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerScreens.PlaybackRoute(navController2, str, str2, navBackStackEntry, composer3, updateChangedFlags2);
                // Unlike the other branches, this one breaks out to the shared return, which gives
                // the same Unit result.
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
