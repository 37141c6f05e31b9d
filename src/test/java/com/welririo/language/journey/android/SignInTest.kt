/*
 * Exercises LoginActivity's email, password and Google sign-in under Robolectric, plus sign-out
 * from MainActivity's settings. The click and type helpers wrap the shared functions in settle(),
 * which advances the main looper and forces a Compose layout so each action's result shows before
 * the next step. After a successful sign-in, the tests check that the stored session token is
 * built from the Firebase user's uid. They also check that a later MainActivity launch stays put
 * instead of going to login. Sign-out is checked the other way round: token and user are cleared
 * and LoginActivity is started.
 */
package com.welririo.language.journey.android

import android.content.Intent
import standin.credentials.GoogleAccountCredentialProvider
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.welririo.language.journey.android.click as tap
import com.welririo.language.journey.android.type as typeInto
import app.learner.data.SessionTokenStore
import com.google.firebase.auth.FirebaseAuth
import com.welririo.language.journey.android.auth.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Defaults to a plain LoginActivity intent; one test passes extras to see them forwarded to
     * MainActivity.
     */
    private fun login(intent: Intent = Intent(app, LoginActivity::class.java)): ComponentActivity =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /**
     * Runs the main looper with time passing, so Compose gets its frames, and lays the screen out,
     * which Compose does when drawing (Robolectric does not draw).
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun settle(activity: ComponentActivity) {
        // The looper runs both before and after the forced layout, so work queued by a click and
        // work queued by the layout both finish before the caller reads the screen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // When no Compose view is found the safe call skips layout and only the looper runs.
        composeView(activity.window.decorView)?.measureAndLayoutForTest()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * also runs the tap first and then hands the same activity to settle.
     */
    private fun click(activity: ComponentActivity, label: String) = settle(activity.also { tap(it, label) })

    private fun type(activity: ComponentActivity, label: String, text: String) = settle(activity.also { typeInto(it, label, text) })

    /**
     * Each field is typed and settled before the next, so the click sees both values.
     */
    private fun signIn(activity: ComponentActivity, email: String, password: String) {
        type(activity, "Email", email)
        type(activity, "Password", password)
        click(activity, "Sign in")
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        // Creates the account and then signs out, so the login screen starts with no current user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("wrong@example.com", "secret1")
        FirebaseAuth.getInstance().signOut()
        val activity = login()
        signIn(activity, "wrong@example.com", "secret2")
        assertTrue("The supplied auth credential is incorrect, malformed or has expired." in texts(activity))
    }

    @Test
    fun anEmptyPasswordIsRefused() {
        val activity = login()
        signIn(activity, "empty@example.com", "")
        assertTrue("Password cannot be empty" in texts(activity))
    }

    @Test
    fun aNewAccountOpensMainWithTheExtrasAndTheNextStartSkipsLogin() {
        // These extras must reach MainActivity unchanged once the account is created.
        val activity = login(Intent(app, LoginActivity::class.java).putExtra("search_query", "hola").putExtra("share_request_id", 5L))
        click(activity, "No account yet? Create one")
        type(activity, "Email", "new@example.com")
        type(activity, "Password", "secret1")
        type(activity, "Confirm password", "secret1")
        click(activity, "Create account")

        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("hola", next.getStringExtra("search_query"))
        assertEquals(5L, next.getLongExtra("share_request_id", -1L))
        // The stored token is the prefix stub-id-token: followed by the new user's uid.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals("stub-id-token:$uid", SessionTokenStore(app).getSessionToken())

        // A fresh launch with the token stored stays on MainActivity: it does not finish and
        // starts nothing.
        val again = Robolectric.buildActivity(MainActivity::class.java, launcher()).setup().get()
        assertFalse(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun googleSignInOpensMain() {
        val activity = login()
        // Robolectric's Android 15 has the framework's credential service but no provider behind it;
        // without it Credential Manager takes the manifest-registered provider, as before Android 14.
        Shadow.extract<ShadowContextImpl>(activity.baseContext).setSystemService("credential", null)
        // Clicking Continue with Google, with no credential service set, goes through the
        // manifest-registered provider.
        click(activity, "Continue with Google")
        assertTrue(activity.isFinishing)
        // The signed-in account's email is the one GoogleAccountCredentialProvider exposes.
        assertEquals(GoogleAccountCredentialProvider.ACCOUNT_EMAIL, FirebaseAuth.getInstance().currentUser!!.email)
        assertEquals("stub-id-token:" + FirebaseAuth.getInstance().currentUser!!.uid, SessionTokenStore(app).getSessionToken())
    }

    @Test
    fun signingOutFromSettingsReturnsToLogin() {
        TestBackend.server
        // The created user supplies the email that the settings screen is expected to show.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("out@example.com", "secret1")
        SessionTokenStore(app).saveSessionToken("session-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher()).setup().get()
        settle(activity)
        // The top bar's menu button opens the drawer, whose last item is Settings.
        nodes(activity).first {
            // Picks the first clickable node that has a descendant whose content description
            // contains Menu, then invokes its click action directly.
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(it).any { n -> "Menu" in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity)
        click(activity, "Settings")
        // The profile comes with the first emission of the settings flows (DataStore and Room
        // read on their own threads); until then the screen shows the initial state.
        val shown = System.currentTimeMillis() + 10_000
        // Polls until the email appears or ten seconds pass; on timeout the assertion below fails
        // and prints the screen texts.
        while ("out@example.com" !in texts(activity) && System.currentTimeMillis() < shown) settle(activity)
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("out@example.com", "Learning pace", "Sign out")))

        click(activity, "Sign out")
        // The sign-out sequence writes the notification settings through DataStore's own threads.
        val deadline = System.currentTimeMillis() + 10_000
        // Same polling loop, this time until the activity finishes after sign-out or ten seconds
        // pass.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) settle(activity)
        assertNull(SessionTokenStore(app).getSessionToken())
        assertTrue(activity.isFinishing)
        // Sign-out starts LoginActivity and clears both the Firebase user and the stored session
        // token.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(SessionTokenStore(app).getSessionToken())
    }
}
