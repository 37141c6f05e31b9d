/*
 * Holds a navigation destination's arguments and renders it as AppUtils.LookupScreen, passing the
 * controller and padding through unchanged.
 */
package app.navigation2

import android.support.v4.media.session.AppUtils
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Content of a navigation destination. */
class ComposableRoute(
    val navController: NavHostController,
    val screenState: PaddingValues,
    val routeName: String,
    val showTopBar: Boolean,
    val startTime: Long?,
    val endTime: Long?
) {
    /**
     * This renders the same screen for any scope or back-stack entry; only the values captured at
     * construction reach it.
     */
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // routeName becomes initialQuery, showTopBar becomes autoFocus, and startTime and endTime
        // become the query and focus request ids, nulls included.
        AppUtils.LookupScreen(
            navController, screenState, initialQuery = routeName, autoFocus = showTopBar, queryRequestId = startTime, focusRequestId = endTime
        )
    }
}
