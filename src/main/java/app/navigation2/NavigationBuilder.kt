package app.navigation2

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/**
 * Single-top navigation that takes the reader off the back stack when it is the
 * current destination.
 */
internal fun NavOptionsBuilder.replaceReaderOptions(navController: NavController) {
  launchSingleTop = true
  // Removing the reader means back from the new screen does not return to it; the string must
  // match the registered route.
  if (navController.currentDestination?.route == "reader/{bookId}/{chapterIndex}/{paragraphIndex}?commentId={commentId}") {
    popUpTo("reader/{bookId}/{chapterIndex}/{paragraphIndex}?commentId={commentId}") {
      inclusive = true
    }
  }
}

/**
 * Pops up to the graph's start destination, saving its state, and restores the
 * state of the target.
 */
internal fun NavOptionsBuilder.topLevelOptions(navController: NavController) {
  // Saving and restoring state lets each top-level destination keep its own stack across switches,
  // without the back stack growing.
  popUpTo(navController.graph.findStartDestination().id) {
    saveState = true
  }
  launchSingleTop = true
  restoreState = true
}

/**
 * Pops everything up to and including the graph's start destination.
 */
internal fun NavOptionsBuilder.clearToStartOptions(navController: NavController) {
  // inclusive removes the start destination too, so the target becomes the only entry.
  popUpTo(navController.graph.findStartDestination().id) {
    inclusive = true
  }
  launchSingleTop = true
}

internal fun NavController.navigateToConversation(themeId: String) {
  // Encoding keeps slashes or spaces in themeId inside one path segment.
  navigate("vocabulary/conversation/" + Uri.encode(themeId))
}
