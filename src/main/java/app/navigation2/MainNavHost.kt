package app.navigation2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/** The reader's route; NavigationBuilder and the reader effects compare against this string. */
internal const val READER_ROUTE = "reader/{bookId}/{chapterIndex}/{paragraphIndex}?commentId={commentId}"

/** The audiobook detail and player; AudiobookDetailViewModel reads its "audiobookId" argument. */
internal const val AUDIOBOOK_ROUTE = "audiobook/{audiobookId}"

/** Screen titles of the registered routes (tabs take their label from MainScaffold.destinations). */
internal val routeTitles: Map<String?, String> = mapOf(
    "learn" to "Learn",
    "lookup" to "Lookup",
    "library" to "Library",
    "resources" to "Resources",
    "notes" to "Notes",
    "vocabulary/saved" to "Saved vocabulary",
    "settings" to "Settings",
    "settings/learning-pace" to "Learning pace",
    "collections" to "Collections",
    AUDIOBOOK_ROUTE to "Audiobook",
    "resources/collection/{collectionId}" to "Collection",
    "vocabulary/conversation-category/{category}" to "Conversation topics",
    "videoPlaylist/{playlistId}" to "Playlist",
    "videoPlayer/{playlistId}/{videoId}" to "Video",
    "vocabulary/session" to "Flashcards",
    "vocabulary/speaking/session" to "Speaking practice",
    "vocabulary/conversation/{themeId}" to "Conversation practice",
    "ai_coach" to "AI Coach",
    READER_ROUTE to "Reader",
    "vocabulary_review" to "Review",
    "vocabulary_words" to "Words",
    "vocabulary_add_word" to "Add word",
)

/** The navigation host that fills the scaffold's content slot. */
@Composable
fun MainNavHost(
    navController: NavHostController,
    pendingBookId: Long?,
    pendingChapterId: Long?,
    startDestination: String,
    contentPadding: PaddingValues,
    hasSession: Boolean,
    onboardingComplete: Boolean,
) {
    // A change in any input rebuilds the graph.
    val graph = remember(navController, pendingBookId, pendingChapterId, startDestination, contentPadding, hasSession, onboardingComplete) {
        AppNavGraph(navController, pendingBookId, pendingChapterId, startDestination, contentPadding, hasSession, onboardingComplete)
    }
    NavHost(navController, startDestination, Modifier.fillMaxSize(), builder = graph)
}

/**
 * Registers every route of the app. The tree's route contents draw their routes:
 * ScreenRoutes(navController, padding, i).f for vocabulary/conversation-category/{category} 0, notes 1,
 * vocabulary/saved 2, collections 3, library 4, settings/learning-pace 5, settings 6,
 * resources/collection/{collectionId} 7, resources 8 and learn (default index); ComposableRoutes(navController, i).f
 * for vocabulary/session 1 and the reader 4; ComposableRoute for lookup. Written here instead of their branches:
 * vocabulary/speaking/session (branch 2 fails when a shortcut opens it without learn on the back stack), and the
 * video player 0, playlist (default) and conversation 3, which sit under the scaffold's bars (ComposableRoutes gives them no padding).
 */
class AppNavGraph(
    val navController: NavHostController,
    val pendingBookId: Long?,
    val pendingChapterId: Long?,
    val startDestination: String,
    val contentPadding: PaddingValues,
    val hasSession: Boolean,
    val onboardingComplete: Boolean,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        val padding = contentPadding
        with(builder) {
            for (route in listOf(
                "vocabulary_words", "vocabulary_add_word",
            )) {
                composable(route) { RoutePlaceholder(route, padding) }
            }
            composable("notes") { ScreenRoutes(navController, padding, 1).f(this, it) }
            composable("vocabulary/saved") { ScreenRoutes(navController, padding, 2).f(this, it) }
            composable("settings") { ScreenRoutes(navController, padding, 6).f(this, it) }
            composable("settings/learning-pace") { ScreenRoutes(navController, padding, 5).f(this, it) }
            composable("lookup") {
                // The launch request's query, auto focus, query request id and focus request id.
                val request = LocalLaunchRequest.current
                ComposableRoute(
                    navController, padding, request?.searchQuery.orEmpty(), request?.widgetFocus == true,
                    request?.shareRequestId, request?.lookupRequestId,
                ).invoke(this, it)
            }
            composable(AUDIOBOOK_ROUTE, arguments = listOf(navArgument("audiobookId") { type = NavType.LongType })) {
                app.reader.AudiobookDetailScreen(padding) { navController.popBackStack() }
            }
            composable("resources") { ScreenRoutes(navController, padding, 8).f(this, it) }
            composable("library") { ScreenRoutes(navController, padding, 4).f(this, it) }
            composable("learn") { ScreenRoutes(navController, padding, 9).f(this, it) }
            // The coach (ve.AiCoachScreen); the tree names no route for it, the drawer lists this one.
            composable("ai_coach") { ve.AiCoachScreen(androidx.hilt.navigation.compose.hiltViewModel(), padding) }
            // The hub's "Start review" (vocabulary_review) opens the same session as vocabulary/session.
            for (route in listOf("vocabulary/session", "vocabulary_review")) {
                composable(route) { ComposableRoutes(navController, 1).f(this, it) }
            }
            composable("vocabulary/speaking/session") { entry ->
                val learnEntry = remember(entry) { runCatching { navController.getBackStackEntry("learn") }.getOrDefault(entry) }
                app.learner.data.SpeakingPracticeScreen(navController, learnEntry, PaddingValues(0.dp))
            }
            composable(
                "resources/collection/{collectionId}",
                arguments = listOf(navArgument("collectionId") { type = NavType.LongType }),
            ) { ScreenRoutes(navController, padding, 7).f(this, it) }
            composable("collections") { ScreenRoutes(navController, padding, 3).f(this, it) }
            composable("vocabulary/conversation-category/{category}") { ScreenRoutes(navController, padding, 0).f(this, it) }
            // ComposableRoutes' playlist (default) and video player (0) branches, under the scaffold's bars.
            composable("videoPlaylist/{playlistId}") { entry ->
                val playlistId = entry.arguments?.getString("playlistId")
                val parentEntry = remember(entry) { navController.getBackStackEntry("resources") }
                if (playlistId != null) {
                    Box(Modifier.padding(padding)) { app.dispatch.PlaylistRoute(navController, playlistId, parentEntry) }
                }
            }
            composable("videoPlayer/{playlistId}/{videoId}") { entry ->
                val playlistId = entry.arguments?.getString("playlistId")
                val videoId = entry.arguments?.getString("videoId")
                val parentEntry = remember(entry) { navController.getBackStackEntry("resources") }
                if (playlistId != null && videoId != null) {
                    Box(Modifier.padding(padding)) { app.dispatch.PlaybackRoute(navController, playlistId, videoId, parentEntry) }
                }
            }
            composable("vocabulary/conversation/{themeId}") { entry ->
                // ComposableRoutes' conversation branch (3): a missing themeId pops back.
                val themeId = entry.arguments?.getString("themeId")
                if (themeId != null) app.conversation.ConversationRoute(navController, themeId, padding) else navController.popBackStack()
            }
            composable(
                READER_ROUTE,
                arguments = listOf(
                    navArgument("bookId") { type = NavType.StringType },
                    navArgument("chapterIndex") { type = NavType.IntType },
                    navArgument("paragraphIndex") { type = NavType.IntType },
                    navArgument("commentId") { type = NavType.StringType; nullable = true; defaultValue = null },
                ),
            ) { ComposableRoutes(navController, 4).f(this, it) }
        }
    }
}

/** Stands for a screen that is not in the build yet: its title, centred in the content area. */
@Composable
internal fun RoutePlaceholder(route: String, contentPadding: PaddingValues) {
    Box(Modifier.fillMaxSize().padding(contentPadding), contentAlignment = Alignment.Center) {
        Text(routeTitles[route] ?: route, style = MaterialTheme.typography.headlineMedium)
    }
}
