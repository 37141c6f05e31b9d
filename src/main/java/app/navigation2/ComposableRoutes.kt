package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.actions.NavigateWithArgAction
import app.audiobook.ui.NavigateRouteAction
import app.conversation.ConversationRoute
import app.dispatch.PlaybackRoute
import app.dispatch.PlaylistRoute
import app.learner.data.SpeakingPracticeScreen
import app.reader2.launchReaderFromDeepLink
import vocabulary.ReviewRoute

/** Bodies of the composable(...) destinations that read their arguments from the back stack entry; [routeIndex] selects the destination. */
class ComposableRoutes(
    @JvmField val navController: NavHostController,
    @JvmField val routeIndex: Int,
) {
    /**
     * routeIndex picks the branch. Any value other than 0 to 4 falls through to the playlist-only
     * branch, so an unexpected index still renders a playlist screen.
     */
    @Composable
    fun f(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (routeIndex) {
            0 -> {
                // Playlist video player
                val playlistId = entry.arguments?.getString("playlistId")
                val videoId = entry.arguments?.getString("videoId")
                // The parent entry for "resources" is looked up again only when entry differs from
                // the last pass or the stored slot equals s0.l_2.a. Otherwise the stored one is
                // reused.
                // This cast fails at run time if navController.f returns anything other than a
                // NavBackStackEntry.
                val parentEntry = remember(entry) { navController.getBackStackEntry("resources") }
                // Both ids are required. If either is missing, navController.p() runs instead of
                // the player.
                if (playlistId != null && videoId != null) {
                    PlaybackRoute(navController, playlistId, videoId, parentEntry)
                } else {
                    navController.popBackStack()
                }
            }
            1 -> {
                // Vocabulary
                // This is the same lookup as the player branch, but against the "learn" route,
                // which the Speaking Practice branch also uses.
                val parentEntry = remember(entry) { navController.getBackStackEntry("learn") }
                ReviewRoute(navController, parentEntry, PaddingValues(0.dp))
            }
            2 -> {
                // Speaking Practice
                val parentEntry = remember(entry) { navController.getBackStackEntry("learn") }
                SpeakingPracticeScreen(navController, parentEntry, PaddingValues(0.dp))
            }
            3 -> {
                // Conversation Practice
                val themeId = entry.arguments?.getString("themeId")
                // A missing themeId calls navController.p() rather than showing the conversation.
                if (themeId != null) {
                    ConversationRoute(navController, themeId, PaddingValues(0.dp))
                } else {
                    navController.popBackStack()
                }
            }
            4 -> {
                // Chapter Reader
                val bookId = entry.arguments?.getString("bookId")
                // Unlike the other branches, a missing bookId renders nothing and calls no
                // navigation.
                if (bookId != null) {
                    // Bundle.getInt returns 0 for an absent key, so the fallback of 1 applies only
                    // when arguments is null. A missing "chapterIndex" key gives 0.
                    val chapterIndex = entry.arguments?.getInt("chapterIndex") ?: 1
                    // Likewise, an absent "paragraphIndex" gives 0, and -1 comes only from null
                    // arguments. Any negative value is passed on as null below.
                    val paragraphIndex = entry.arguments?.getInt("paragraphIndex") ?: -1
                    // The string is converted only when present; otherwise null is passed.
                    val commentId = entry.arguments?.getString("commentId")?.let { it.toIntOrNull() }
                    val padding = PaddingValues(0.dp)

                    // `or` runs both checks on every pass, whereas `||` would skip the bookId
                    // check whenever the first is true. The action is rebuilt when either
                    // navController or bookId changes, since it captures both.
                    val onNavigate = remember(navController, bookId) { NavigateWithArgAction(9, navController, bookId) }

                    // This action and the result callback depend only on navController, so a new
                    // bookId does not rebuild them.
                    val onBack = remember(navController) { NavigateRouteAction(navController, 13) }

                    val onNavigateResult = remember(navController) { NavResultCallback(navController, 2) }

                    launchReaderFromDeepLink(
                        bookId,
                        chapterIndex,
                        paragraphIndex.takeIf { it >= 0 },
                        commentId,
                        padding,
                        onNavigate,
                        onBack,
                        onNavigateResult,
                    )
                }
            }
            else -> {
                // Playlist only
                val playlistId = entry.arguments?.getString("playlistId")
                val parentEntry = remember(entry) { navController.getBackStackEntry("resources") }
                if (playlistId != null) {
                    PlaylistRoute(navController, playlistId, parentEntry)
                } else {
                    navController.popBackStack()
                }
            }
        }
    }
}
