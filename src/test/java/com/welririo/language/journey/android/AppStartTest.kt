package com.welririo.language.journey.android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import app.navigation2.DeepLinkTarget
import com.welririo.language.journey.android.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    private fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test
    fun withoutTokenTheLauncherEndsInLoginWithTheExtrasCopied() {
        val intent = launcherIntent()
            .putExtra("open_lookup", true)
            .putExtra("search_query", "hola")
            .putExtra("shortcut_memorize", 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("open_lookup", false))
        assertEquals("hola", next.getStringExtra("search_query"))
        assertEquals("1", next.getStringExtra("shortcut_memorize"))
        assertFalse(next.hasExtra("shortcut_speaking"))
        // The login screen starts from that intent.
        Robolectric.buildActivity(LoginActivity::class.java, next).setup()
    }

    @Test
    fun withTokenMainActivitySetsItsContentAndParsesTheLaunchRequest() {
        SessionTokenStore(app).saveSessionToken("session-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        assertTrue(content.getChildAt(0) is ComposeView)

        assertNull(MainActivity.parseLaunchRequest(launcherIntent()))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("flashcard://failed-review?urgent=TRUE&highlight=42"))
            .putExtra("shortcut_lookup", "true")
            .putExtra("share_request_id", 7L)
            .putExtra("audiobook_id", 0L)
        val request = MainActivity.parseLaunchRequest(link)!!
        assertTrue(request.openLookup && request.widgetFocus)
        assertNotNull(request.lookupRequestId)
        assertEquals(7L, request.shareRequestId)
        assertNull(request.audiobookId)
        assertEquals(DeepLinkTarget.FAILED_REVIEW, request.flashcardDeepLink!!.target)
        assertTrue(request.flashcardDeepLink!!.urgent)
        assertEquals("42", request.flashcardDeepLink!!.highlight)
        assertFalse(request.startFlashcardSession)
        assertNull(MainActivity.parseLaunchRequest(Intent(Intent.ACTION_VIEW, Uri.parse("flashcard://elsewhere"))))
    }
}
