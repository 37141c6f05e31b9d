package app.audiobook.ui;

import app.navigation2.NavigationBuilder;
import core.Unit;
import functions.Function0;

// Each tag is one navigation callback; most of them just go back.
public final class NavigateRouteAction implements Function0 {
    public final int route;
    public final androidx.navigation.f0_2 navController;

    public NavigateRouteAction(androidx.navigation.f0_2 navController, int route) {
        this.route = route;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.route) {
            case 0:
                this.navController.p();
                break;
            case 1:
                this.navController.p();
                break;
            case 2:
                this.navController.p();
                break;
            case 3:
                this.navController.p();
                break;
            case 4:
                this.navController.p();
                break;
            case 5:
                this.navController.p();
                break;
            case 6:
                this.navController.p();
                break;
            case 7:
                this.navController.p();
                break;
            case 8:
                this.navController.p();
                break;
            case 9:
                this.navController.p();
                break;
            case 10:
                // Routes 10, 14, 15 and 16 pass a fixed route string to o with the same null and
                // 6; every other route from 0 to 17 except 13 calls p().
                androidx.navigation.f0_2.o(this.navController, "settings/learning-pace", null, 6);
                break;
            case 11:
                this.navController.p();
                break;
            case 12:
                this.navController.p();
                break;
            case 13:
                androidx.navigation.f0_2 navigator = this.navController;
                // Route 13 falls back to "library" through n only when p() returns false.
                if (!navigator.p()) {
                    navigator.n("library", new NavigationBuilder(navigator, 2));
                }
                return Unit.INSTANCE;
            case 14:
                androidx.navigation.f0_2.o(this.navController, "vocabulary/session", null, 6);
                break;
            case 15:
                androidx.navigation.f0_2.o(this.navController, "vocabulary/saved", null, 6);
                break;
            case 16:
                androidx.navigation.f0_2.o(this.navController, "notes", null, 6);
                break;
            case 17:
                this.navController.p();
                break;
            default:
                // Any route outside 0 to 17, negative included, lands here.
                androidx.navigation.f0_2 navController = this.navController;
                androidx.navigation.k_2 currentEntry = navController.k();
                if (currentEntry != null) {
                    // "learn_target_tab" is stored under "PHRASES" only when both the current
                    // entry and its e() are non-null; otherwise the write is skipped silently.
                    androidx.lifecycle.s0_2 savedStateHandle = currentEntry.e();
                    if (savedStateHandle != null) {
                        savedStateHandle.d("PHRASES", "learn_target_tab");
                    }
                }
                // p() runs after the write, so the value lands on the entry that was current
                // before this call.
                navController.p();
                break;
        }
        return Unit.INSTANCE;
    }
}
