/*
 * Turns one NavController and an integer route code into a no-argument callback, so a screen can
 * hand out navigation actions without a separate class per button. Codes 10, 14, 15 and 16
 * navigate to a fixed route string. Code 13 pops the back stack and falls back to the library
 * route. Any code outside 0 to 17 stores a tab choice on the previous entry before popping, and
 * every remaining code simply pops.
 */
package app.audiobook.ui;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.lifecycle.SavedStateHandle;
import app.navigation2.NavOptionsLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Each tag is one navigation callback; most of them just go back.
public final class NavigateRouteAction implements Function0<Unit> {
    /**
     * Fixed at construction, so the callback does the same thing on every call.
     */
    public final int route;
    public final NavController navController;

    public NavigateRouteAction(NavController navController, int route) {
        this.route = route;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        switch (this.route) {
            case 0:
                this.navController.popBackStack();
                break;
            case 1:
                this.navController.popBackStack();
                break;
            case 2:
                this.navController.popBackStack();
                break;
            case 3:
                this.navController.popBackStack();
                break;
            case 4:
                this.navController.popBackStack();
                break;
            case 5:
                this.navController.popBackStack();
                break;
            case 6:
                this.navController.popBackStack();
                break;
            case 7:
                this.navController.popBackStack();
                break;
            case 8:
                this.navController.popBackStack();
                break;
            case 9:
                this.navController.popBackStack();
                break;
            case 10:
                this.navController.navigate("settings/learning-pace");
                break;
            case 11:
                this.navController.popBackStack();
                break;
            case 12:
                this.navController.popBackStack();
                break;
            case 13:
                NavController navigator = this.navController;
                // popBackStack returns false when there is nothing to pop, for example when this
                // screen is the first destination. Only then is the library route opened, with
                // options built by NavOptionsLambda, so the back action still leads somewhere.
                if (!navigator.popBackStack()) {
                    navigator.navigate("library", new NavOptionsLambda(navigator, 2));
                }
                // Returns early, but with the same Unit as the shared return below.
                return Unit.INSTANCE;
            case 14:
                this.navController.navigate("vocabulary/session");
                break;
            case 15:
                this.navController.navigate("vocabulary/saved");
                break;
            case 16:
                this.navController.navigate("notes");
                break;
            case 17:
                this.navController.popBackStack();
                break;
            default:
                NavController navController = this.navController;
                // getPreviousBackStackEntry is null when the current entry is alone on the stack;
                // the pop below runs in that case too.
                NavBackStackEntry currentEntry = navController.getPreviousBackStackEntry();
                if (currentEntry != null) {
                    // "learn_target_tab" is stored under "PHRASES" only when both the previous
                    // entry and its e() are non-null; otherwise the write is skipped silently.
                    SavedStateHandle savedStateHandle = currentEntry.getSavedStateHandle();
                    if (savedStateHandle != null) {
                        savedStateHandle.set("learn_target_tab", "PHRASES");
                    }
                }
                // p() runs after the write, so the value lands on the entry that becomes current
                // after this call.
                navController.popBackStack();
                break;
        }
        return Unit.INSTANCE;
    }
}
