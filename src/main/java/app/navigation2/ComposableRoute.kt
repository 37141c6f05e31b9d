package app.navigation2

import android.support.v4.media.session.b_2
import androidx.navigation.f0_2
import functions.ComposableFunction4
import runtime.ComposerHandle
import scroll.ScrollStateHolder

/** Content of a navigation destination. */
class ComposableRoute(
    val navController: f0_2,
    val screenState: ScrollStateHolder,
    val routeName: String,
    val showTopBar: Boolean,
    val startTime: Long?,
    val endTime: Long?
) : ComposableFunction4 {
    /**
     * Only composer is used; scope, backStackEntry and flags are ignored. Every back-stack entry
     * of this route therefore renders from the values passed to the constructor.
     */
    override fun invoke(
        scope: Any,
        backStackEntry: Any,
        composer: Any,
        flags: Any
    ): Any {
        b_2.g(
            navController, screenState, null, routeName, showTopBar, startTime, endTime, null, composer as ComposerHandle, 0
        )
        return Unit
    }
}
