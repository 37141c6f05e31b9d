package com.welririo.language.journey.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    @Before
    fun signedIn() {
        TestBackend.server
        // Only this token (which the stand-in doesn't know): no account left signed in by another
        // test answers the 401 with a user whose empty card list would close the flashcard session.
        FirebaseAuth.getInstance().signOut()
        SessionTokenStore(app).saveSessionToken("session-1")
    }

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The top bar's title: the first text after its menu button (the route's content comes before the bar). */
    private fun title(activity: Activity) =
        nodes(activity)
            .dropWhile { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Menu") != true }
            .firstNotNullOf { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }

    @Test
    fun theShellOpensOnLearnAndItsTabsAndDrawerReachTheRoutes() {
        val activity = start(launcher())
        assertEquals("Learn", title(activity))
        assertTrue(texts(activity).containsAll(listOf("Lookup", "Library", "Resources")))
        // Library, Lookup, Resources and Notes have their own tests; a drawer route without a screen yet:
        click(activity, "Collections")
        assertEquals("Collections", title(activity))
    }

    @Test
    fun launchRequestsOpenTheirScreens() {
        assertEquals("Flashcards", title(start(Intent(Intent.ACTION_VIEW, Uri.parse("flashcard://review?urgent=true")))))
        assertEquals("Speaking practice", title(start(launcher().putExtra("shortcut_speaking", true))))
    }
}
