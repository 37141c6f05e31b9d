/*
 * Drives LookupShareEntryActivity with ACTION_SEND and ACTION_PROCESS_TEXT intents under
 * Robolectric and checks where the shared text goes. With a session token stored, the text goes to
 * MainActivity as a lookup request. Without a token it goes to LoginActivity carrying the same
 * extras, and blank text goes nowhere. Each test builds the entry activity through share(), then
 * reads the intent it started and its result from the Robolectric shadow. Tests that expect
 * MainActivity call signIn() first, because the token has to be stored before the entry activity
 * is created.
 */
package com.welririo.language.journey.android

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import com.welririo.language.journey.android.auth.LoginActivity
import com.welririo.language.journey.android.external.LookupShareEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share sheet and "process text" hand the text to the app as a lookup request. */
@RunWith(RobolectricTestRunner::class)
class ShareEntryTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    /**
     * setup() runs create, start and resume, so by the time get() returns, the entry activity has
     * already forwarded the text and decided to finish.
     */
    private fun share(intent: Intent): Activity =
        Robolectric.buildActivity(LookupShareEntryActivity::class.java, intent).setup().get()

    /**
     * Stores a token so the entry activity counts as signed in; withoutTokenTheShareGoesToLogin
     * leaves this out.
     */
    private fun signIn() = SessionTokenStore(app).saveSessionToken("session-1")

    @Test
    fun sharedTextOpensLookupInMainActivity() {
        signIn()
        // The leading spaces, the newline with its indentation and the trailing space all reduce
        // to single spaces, so "  buenos\n  días " arrives as "buenos días".
        val entry = share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  buenos\n  días "))
        assertTrue(entry.isFinishing)
        val started = shadowOf(entry).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        val request = MainActivity.parseLaunchRequest(started)!!
        assertTrue(request.openLookup)
        assertEquals("buenos días", request.searchQuery)
        assertTrue(request.shareRequestId != null)
        // Signed in, MainActivity keeps the request (no hop to login); ShellTest checks that an
        // open_lookup request with a query shows the lookup screen.
        TestBackend.server
        // Building MainActivity from the forwarded intent checks that, with a token stored, it
        // neither finishes nor starts another activity.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun processTextOpensLookupAndReturnsTheText() {
        signIn()
        val entry = share(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "casa"))
        val started = shadowOf(entry).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("casa", MainActivity.parseLaunchRequest(started)!!.searchQuery)
        // For process text the entry also sets RESULT_OK with the selection unchanged, which the
        // calling app gets back.
        assertEquals(Activity.RESULT_OK, shadowOf(entry).resultCode)
        assertEquals("casa", shadowOf(entry).resultIntent.getStringExtra(Intent.EXTRA_PROCESS_TEXT))
        // A multi-line selection comes back whole, so an editable field keeps its text.
        val lines = share(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "la casa\nroja"))
        assertEquals("la casa\nroja", shadowOf(lines).resultIntent.getStringExtra(Intent.EXTRA_PROCESS_TEXT))
    }

    @Test
    fun anEmptyShareShowsTheMessageAndFinishes() {
        signIn()
        // The text is only spaces and a newline, so nothing is left once they are trimmed: the
        // entry shows a toast, cancels and starts nothing.
        val entry = share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  \n "))
        assertEquals(app.getString(R.string.share_entry_empty_text), ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(entry).resultCode)
        assertNull(shadowOf(entry).nextStartedActivity)
    }

    @Test
    fun withoutTokenTheShareGoesToLogin() {
        // No signIn() here, so no token is stored; the lookup travels to LoginActivity under the
        // open_lookup and search_query extras.
        val entry = share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hola"))
        val started = shadowOf(entry).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("open_lookup", false))
        assertEquals("hola", started.getStringExtra("search_query"))
    }
}
