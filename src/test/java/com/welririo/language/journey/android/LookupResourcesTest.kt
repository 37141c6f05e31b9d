package com.welririo.language.journey.android

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import com.google.firebase.auth.FirebaseAuth
import java.util.UUID
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The lookup and resources routes show their screens, filled from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LookupResourcesTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    @Before
    fun signedIn() {
        TestBackend.server
        // A stand-in account, so the backend accepts the calls; made once, so the second test
        // signs in no new user.
        SessionTokenStore(app).saveSessionToken(token)
    }

    companion object {
        private val token: String by lazy {
            val result = FirebaseAuth.getInstance().createUserWithEmailAndPassword("lookup-${UUID.randomUUID()}@example.com", "secret-1").result
            result.user!!.getIdToken(false).result.token!!
        }
    }

    private var controller: ActivityController<MainActivity>? = null

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get()

    /**
     * The activity is destroyed and its last frame run before the next test: a frame still
     * pending when the sandbox resets would hold Compose's main-thread frame dispatch for every
     * later test.
     */
    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Settles the UI until [expected] shows (the stand-in answers on its own thread), or 10 s pass. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun awaitText(activity: Activity, expected: String): List<String> {
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            composeView(activity.window.decorView)?.measureAndLayoutForTest()
            val shown = texts(activity)
            if (expected in shown) return shown
            Thread.sleep(100)
        }
        return texts(activity)
    }

    @Test
    fun aLookupRequestShowsTheStandInsResult() {
        // "water" is an English word of the stand-in's list; its result is the Spanish headword.
        val activity = start(launcher().putExtra("open_lookup", true).putExtra("search_query", "water"))
        val shown = awaitText(activity, "agua")
        assertTrue(shown.toString(), "agua" in shown && "Searched: water" in shown)
    }

    @Test
    fun theResourcesTabShowsTheStandInsPlaylists() {
        val activity = start(launcher())
        ShadowLooper.idleMainLooper()
        val tab = nodes(activity).first {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(it).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Resources" } }
        }
        tab.config[SemanticsActions.OnClick].action!!.invoke()
        val shown = awaitText(activity, "Spanish basics")
        assertTrue(shown.toString(), "Spanish basics" in shown && "Videos" in shown && "Audiobooks" in shown)
    }
}
