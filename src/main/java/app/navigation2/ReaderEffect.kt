package app.navigation2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.DrawerState
import androidx.navigation.NavDestination

/**
 * Closes an open drawer when the reader is the current destination, or whenever
 * [keepDrawerOpen] is false.
 */
internal suspend fun closeDrawerIfNeeded(
  drawerState: DrawerState,
  destination: NavDestination?,
  keepDrawerOpen: Boolean,
) {
  if (drawerState.isOpen) {
    // The reader route must match the registered pattern exactly; on the reader the drawer closes
    // even when keepDrawerOpen is true.
    if (destination?.route == "reader/{bookId}/{chapterIndex}/{paragraphIndex}?commentId={commentId}" || !keepDrawerOpen) {
      drawerState.close()
    }
  }
}

/** Animates to 1 when [active], otherwise to 0.8. */
internal suspend fun animateToActive(
  animatable: Animatable<Float, AnimationVector1D>,
  active: Boolean,
  animationSpec: AnimationSpec<Float>,
) {
  val target = if (active) 1.0f else 0.8f
  animatable.animateTo(target, animationSpec)
}
