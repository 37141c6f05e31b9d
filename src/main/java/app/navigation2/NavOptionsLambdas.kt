package app.navigation2

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/**
 * Options for navigating to a tab route (lookup from a launch = 3, learn from the flashcard and
 * speaking shortcuts = 5 and 6, a bottom-bar tab = 7): the tab keeps its own saved stack.
 */
class NavOptionsLambda(
    @JvmField val navController: NavController,
    @JvmField val kind: Int,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.topLevelOptions(navController)
    }
}

/**
 * Options for a session route pushed over its tab (flashcard session = 3, speaking session = 4):
 * a repeated launch does not stack a second copy.
 */
class RouteOptionsLambda(
    @JvmField val kind: Int,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
