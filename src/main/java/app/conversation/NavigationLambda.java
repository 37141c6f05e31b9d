/*
 * Composable body that renders a navigation destination for a route and scroll state. It uses
 * FutureUtils.routeContent for variant 0 and ConversationScreens.navigationContent for any other
 * variant.
 */
package app.conversation;

import androidx.navigation.f0_2;
import d7.FutureUtils;
import ge.Unit;
import s0.ComposeContextHolder;
import s0.Composer;
import te.Function2;
import w.ScrollStateHolder;

public final class NavigationLambda implements Function2 {
    public final int variant;
    public final f0_2 $navController;
    public final String $route;
    public final ScrollStateHolder $state;

    public NavigationLambda(f0_2 navController, String route, ScrollStateHolder scrollStateHolder, int changed, int variant) {
        this.variant = variant;
        this.$navController = navController;
        this.$route = route;
        this.$state = scrollStateHolder;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch passes its own fixed flag value, 1 or 385, through updateChangedFlags. The
        // incoming changed value is read and discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.variant) {
            case 0:
                FutureUtils.routeContent(this.$navController, this.$route, this.$state, composer, ComposeContextHolder.updateChangedFlags(1));
                break;
            default:
                ConversationScreens.navigationContent(this.$navController, this.$route, this.$state, composer, ComposeContextHolder.updateChangedFlags(385));
                break;
        }
        return Unit.INSTANCE;
    }
}
