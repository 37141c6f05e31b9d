package app.navigation2

import androidx.navigation.NavBackStackEntry
import app.actions.NavigateWithArgAction
import app.audiobook.ui.NavigateRouteAction
import app.conversation.ConversationRoute
import app.dispatch.PlaybackRoute
import app.dispatch.PlaylistRoute
import app.learner.data.SpeakingPracticeScreen
import app.reader2.ChapterReaderScreens
import vocabulary.ReviewRoute
import w.c1_2

/** Bodies of the composable(...) destinations that read their arguments from the back stack entry; [routeIndex] selects the destination. */
class ComposableRoutes(
    @JvmField val navController: androidx.navigation.f0_2,
    @JvmField val routeIndex: Int,
) : te.g_2 {
    /**
     * routeIndex picks the branch. Any value other than 0 to 4 falls through to the playlist-only
     * branch, so an unexpected index still renders a playlist screen.
     */
    override fun f(scope: Any?, entryArg: Any?, composerArg: Any?, changed: Any?): Any? {
        val entry = entryArg as NavBackStackEntry
        val composer = composerArg as s0.o_2
        when (routeIndex) {
            0 -> {
                // Playlist video player
                val playlistId = entry.arguments?.getString("playlistId")
                val videoId = entry.arguments?.getString("videoId")
                composer.Z(1751368711)
                // The parent entry for "resources" is looked up again only when entry differs from
                // the last pass or the stored slot equals s0.l_2.a. Otherwise the stored one is
                // reused.
                val entryChanged = composer.f(entry)
                var remembered = composer.O()
                if (entryChanged || remembered == s0.l_2.a) {
                    remembered = navController.f("resources")
                    composer.j0(remembered)
                }
                // This cast fails at run time if navController.f returns anything other than a
                // NavBackStackEntry.
                val parentEntry = remembered as NavBackStackEntry
                composer.q(false)
                // Both ids are required. If either is missing, navController.p() runs instead of
                // the player.
                if (playlistId != null && videoId != null) {
                    PlaybackRoute(navController, playlistId, videoId, parentEntry, composer, 0)
                } else {
                    navController.p()
                }
            }
            1 -> {
                // Vocabulary
                composer.Z(1751391008)
                // This is the same lookup as the player branch, but against the "learn" route,
                // which the Speaking Practice branch also uses.
                val entryChanged = composer.f(entry)
                var remembered = composer.O()
                if (entryChanged || remembered == s0.l_2.a) {
                    remembered = navController.f("learn")
                    composer.j0(remembered)
                }
                val parentEntry = remembered as NavBackStackEntry
                composer.q(false)
                ReviewRoute(navController, parentEntry, c1_2(0f, 0f, 0f, 0f), composer, 384)
            }
            2 -> {
                // Speaking Practice
                composer.Z(1751407424)
                val entryChanged = composer.f(entry)
                var remembered = composer.O()
                if (entryChanged || remembered == s0.l_2.a) {
                    remembered = navController.f("learn")
                    composer.j0(remembered)
                }
                val parentEntry = remembered as NavBackStackEntry
                composer.q(false)
                SpeakingPracticeScreen(navController, parentEntry, c1_2(0f, 0f, 0f, 0f), composer, 384)
            }
            3 -> {
                // Conversation Practice
                val themeId = entry.arguments?.getString("themeId")
                // A missing themeId calls navController.p() rather than showing the conversation.
                if (themeId != null) {
                    ConversationRoute(navController, themeId, c1_2(0f, 0f, 0f, 0f), composer, 384)
                } else {
                    navController.p()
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
                    val commentId = entry.arguments?.getString("commentId")?.let { bf.r_2.T(it) }
                    val padding = c1_2(0f, 0f, 0f, 0f)

                    composer.Z(1751630531)
                    // `or` runs both checks on every pass, whereas `||` would skip the bookId
                    // check whenever the first is true. The action is rebuilt when either
                    // navController or bookId changes, since it captures both.
                    val navigateChanged = composer.h(navController) or composer.f(bookId)
                    var rememberedNavigate = composer.O()
                    if (navigateChanged || rememberedNavigate == s0.l_2.a) {
                        rememberedNavigate = NavigateWithArgAction(9, navController, bookId)
                        composer.j0(rememberedNavigate)
                    }
                    val onNavigate = rememberedNavigate as te.c_2
                    composer.q(false)

                    composer.Z(1751638158)
                    // This action and the result callback depend only on navController, so a new
                    // bookId does not rebuild them.
                    val backChanged = composer.h(navController)
                    var rememberedBack = composer.O()
                    if (backChanged || rememberedBack == s0.l_2.a) {
                        rememberedBack = NavigateRouteAction(navController, 13)
                        composer.j0(rememberedBack)
                    }
                    val onBack = rememberedBack as te.a_2
                    composer.q(false)

                    composer.Z(1751653213)
                    val resultChanged = composer.h(navController)
                    var rememberedResult = composer.O()
                    if (resultChanged || rememberedResult == s0.l_2.a) {
                        rememberedResult = NavResultCallback(navController, 2)
                        composer.j0(rememberedResult)
                    }
                    val onNavigateResult = rememberedResult as te.f_2
                    composer.q(false)

                    ChapterReaderScreens.launchReaderFromDeepLink(
                        bookId,
                        chapterIndex,
                        paragraphIndex.takeIf { it >= 0 },
                        commentId,
                        padding,
                        onNavigate,
                        onBack,
                        onNavigateResult,
                        composer,
                        24576
                    )
                }
            }
            else -> {
                // Playlist only
                val playlistId = entry.arguments?.getString("playlistId")
                composer.Z(1751330951)
                val entryChanged = composer.f(entry)
                var remembered = composer.O()
                if (entryChanged || remembered == s0.l_2.a) {
                    remembered = navController.f("resources")
                    composer.j0(remembered)
                }
                val parentEntry = remembered as NavBackStackEntry
                composer.q(false)
                if (playlistId != null) {
                    PlaylistRoute(navController, playlistId, parentEntry, composer, 0)
                } else {
                    navController.p()
                }
            }
        }
        return Unit
    }
}
