/*
 * Renders one screen composable, chosen by routeIndex, inside the scaffold padding shared by all
 * of them. An instance holds the nav controller, the padding and the index; f runs as the
 * destination body, and the when picks its branch from routeIndex on each composition. Callbacks
 * are wrapped in remember keyed on navController, so recompositions reuse the same objects until
 * the controller changes. Only the category branch and the collection branch read arguments from
 * the back stack entry, and scope is never used.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.audiobook.ui.NavigateRouteAction
import app.categories.FutureUtils
import app.collections.ParcelWriter
import app.learner.data.NotesTopBar
import app.reader.ReaderPages
import app.ui.vocabulary.ComposeUiHelpers
import app.util3.SettingsScreen
import app.vocabulary.ui.MyVocabularyScreen
import vocabulary.VocabularyRoute

/** Bodies of the composable(...) destinations that share the scaffold padding; [routeIndex] selects the destination. */
class ScreenRoutes(
    @JvmField val navController: NavHostController,
    @JvmField val padding: PaddingValues,
    @JvmField val routeIndex: Int,
) {

    /**
     * Takes padding before navController and forwards to the primary constructor, so either
     * argument order builds an equal object.
     */
    constructor(padding: PaddingValues, navController: NavHostController, routeIndex: Int) :
        this(navController, padding, routeIndex)

    /**
     * Any routeIndex other than 0 to 8 renders VocabularyRoute. Every branch
     * receives the same padding unchanged.
     */
    @Composable
    fun f(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (routeIndex) {
            0 -> {
                // A missing argument is passed on as null, with no fallback and no pop.
                val category = entry.arguments?.getString("category")
                FutureUtils.categoryScreen(navController, category, padding)
            }
            1 -> {
                // Each back action is rebuilt only when navController changes. The number given
                // to NavigateRouteAction differs per branch: 8, 9, 3, 11 and 12 pop back, and 10
                // opens settings/learning-pace.
                val onBack = remember(navController) { NavigateRouteAction(navController, 8) }
                // The number given to NavResultCallback also differs per branch: 1 here, 0 in the
                // library branch.
                val onOpenLocation = remember(navController) { NavResultCallback(navController, 1) }
                NotesTopBar(padding, onBack, onOpenLocation)
            }
            2 -> {
                val onBack = remember(navController) { NavigateRouteAction(navController, 9) }
                MyVocabularyScreen(padding, onBack)
            }
            3 -> {
                val onBack = remember(navController) { NavigateRouteAction(navController, 3) }
                ParcelWriter.collectionsScreen(padding, onBack)
            }
            4 -> {
                val onOpenBook = remember(navController) { NavResultCallback(navController, 0) }
                ComposeUiHelpers.LibraryRoute(navController, padding, onOpenBook)
            }
            5 -> {
                val onBack = remember(navController) { NavigateRouteAction(navController, 11) }
                SettingsScreen(padding, onBack)
            }
            6 -> {
                val onBack = remember(navController) { NavigateRouteAction(navController, 12) }
                // The settings' learning-pace card opens settings/learning-pace (route 10).
                val onOpenLearningPace = remember(navController) { NavigateRouteAction(navController, 10) }
                ReaderPages.pageWithBack(padding, onBack, onOpenLearningPace)
            }
            7 -> {
                // Bundle.getLong returns 0 for a missing key, so this is null only when the entry
                // has no arguments bundle at all.
                val collectionId = entry.arguments?.getLong("collectionId")
                if (collectionId != null) {
                    ParcelWriter.collectionScreen(navController, collectionId, padding)
                } else {
                    // Runs during composition, so a collection destination with no arguments
                    // leaves the screen instead of rendering.
                    navController.popBackStack()
                }
            }
            8 -> {
                android.support.v4.media.session.AppUtils.ResourcesScreen(navController, padding)
            }
            else -> {
                VocabularyRoute(navController, padding)
            }
        }
    }
}
