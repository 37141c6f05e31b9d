package app.navigation2

import androidx.navigation.NavBackStackEntry
import app.audiobook.ui.NavigateRouteAction
import app.categories.FutureUtils
import app.collections.ParcelWriter
import app.learner.data.NotesTopBar
import app.reader.ReaderPages
import app.ui.vocabulary.LibraryScreen
import app.util.FloatRounding
import app.util3.SettingsScreen
import app.vocabulary.ui.MyVocabularyScreen
import w.c1_2

/** Bodies of the composable(...) destinations that share the scaffold padding; [routeIndex] selects the destination. */
class ScreenRoutes(
    @JvmField val navController: androidx.navigation.f0_2,
    @JvmField val padding: c1_2,
    @JvmField val routeIndex: Int,
) : te.g_2 {

    /**
     * This takes the same fields with padding first and only reorders the arguments for the
     * primary constructor.
     */
    constructor(padding: c1_2, navController: androidx.navigation.f0_2, routeIndex: Int) :
        this(navController, padding, routeIndex)

    /**
     * Any routeIndex other than 0 to 8 renders FloatRounding.navigationScreen. Every branch
     * receives the same padding unchanged.
     */
    override fun f(scope: Any?, entryArg: Any?, composerArg: Any?, changed: Any?): Any? {
        val entry = entryArg as NavBackStackEntry
        val composer = composerArg as s0.o_2
        when (routeIndex) {
            0 -> {
                // category may be null and is passed on as is, so this branch has no
                // missing-argument fallback.
                val category = entry.arguments?.getString("category")
                FutureUtils.categoryScreen(navController, category, padding, composer, 0)
            }
            1 -> {
                composer.Z(1751481827)
                // Each back action is rebuilt only when navController changes or the stored slot
                // equals s0.l_2.a. The number given to NavigateRouteAction differs per branch,
                // running from 8 to 12.
                val backChanged = composer.h(navController)
                var rememberedBack = composer.O()
                if (backChanged || rememberedBack == s0.l_2.a) {
                    rememberedBack = NavigateRouteAction(navController, 8)
                    composer.j0(rememberedBack)
                }
                val onBack = rememberedBack as te.a_2
                composer.q(false)
                composer.Z(1751484655)
                val openChanged = composer.h(navController)
                var rememberedOpen = composer.O()
                if (openChanged || rememberedOpen == s0.l_2.a) {
                    // This branch uses index 1, the library uses 0 and the chapter reader uses 2,
                    // so each keeps its own NavResultCallback.
                    rememberedOpen = NavResultCallback(navController, 1)
                    composer.j0(rememberedOpen)
                }
                val onOpenLocation = rememberedOpen as te.f_2
                composer.q(false)
                NotesTopBar(padding, onBack, onOpenLocation, composer, 0)
            }
            2 -> {
                composer.Z(1751498019)
                val backChanged = composer.h(navController)
                var rememberedBack = composer.O()
                if (backChanged || rememberedBack == s0.l_2.a) {
                    rememberedBack = NavigateRouteAction(navController, 9)
                    composer.j0(rememberedBack)
                }
                val onBack = rememberedBack as te.a_2
                composer.q(false)
                MyVocabularyScreen(padding, onBack, composer, 0)
            }
            3 -> {
                composer.Z(1751507584)
                val backChanged = composer.h(navController)
                var rememberedBack = composer.O()
                if (backChanged || rememberedBack == s0.l_2.a) {
                    rememberedBack = NavigateRouteAction(navController, 10)
                    composer.j0(rememberedBack)
                }
                val onBack = rememberedBack as te.a_2
                composer.q(false)
                ParcelWriter.collectionsScreen(padding, onBack, composer, 0)
            }
            4 -> {
                composer.Z(1751270187)
                val openChanged = composer.h(navController)
                var rememberedOpen = composer.O()
                if (openChanged || rememberedOpen == s0.l_2.a) {
                    rememberedOpen = NavResultCallback(navController, 0)
                    composer.j0(rememberedOpen)
                }
                val onOpenBook = rememberedOpen as te.f_2
                composer.q(false)
                LibraryScreen(navController, padding, onOpenBook, composer, 0)
            }
            5 -> {
                composer.Z(1751519875)
                val backChanged = composer.h(navController)
                var rememberedBack = composer.O()
                if (backChanged || rememberedBack == s0.l_2.a) {
                    rememberedBack = NavigateRouteAction(navController, 11)
                    composer.j0(rememberedBack)
                }
                val onBack = rememberedBack as te.a_2
                composer.q(false)
                SettingsScreen(padding, onBack, composer, 0)
            }
            6 -> {
                composer.Z(1751538307)
                val backChanged = composer.h(navController)
                var rememberedBack = composer.O()
                if (backChanged || rememberedBack == s0.l_2.a) {
                    rememberedBack = NavigateRouteAction(navController, 12)
                    composer.j0(rememberedBack)
                }
                val onBack = rememberedBack as te.a_2
                composer.q(false)
                ReaderPages.pageWithBack(padding, onBack, composer, 0)
            }
            7 -> {
                // Bundle.getLong returns 0 for an absent key, so collectionId is null only when
                // arguments is null. A missing key passes 0 on to collectionScreen.
                val collectionId = entry.arguments?.getLong("collectionId")
                if (collectionId != null) {
                    ParcelWriter.collectionScreen(navController, collectionId, padding, composer, 0)
                } else {
                    navController.p()
                }
            }
            8 -> {
                // This branch receives only navController and padding and reads no argument from
                // entry.
                android.support.v4.media.session.b_2.k(navController, padding, composer, 0)
            }
            else -> {
                FloatRounding.navigationScreen(navController, padding, composer, 0)
            }
        }
        return Unit
    }
}
