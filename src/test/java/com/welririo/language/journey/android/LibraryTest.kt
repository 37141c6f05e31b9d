package com.welririo.language.journey.android

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    @Before
    fun signedIn() {
        TestBackend.server
        // The stand-in accepts its sign-in stand-in's ID token as a session token.
        SessionTokenStore(app).saveSessionToken("stub-id-token:library-reader")
    }

    private var controller: ActivityController<MainActivity>? = null

    private fun start(): Activity {
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
        controller = started
        return started.get().also { ShadowLooper.idleMainLooper() }
    }

    /** The activity is destroyed, so its compositions and their running effects end with the test. */
    @After
    fun finish() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The list is fetched off the main thread: idle the main looper until [text] shows. Compose lays
     * out a changed subtree when the view draws, which nothing does here, so each pass lays it out
     * (a lazy list places its items only once laid out).
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun awaitText(activity: Activity, text: String) {
        repeat(60) {
            composeView(activity.window.decorView)!!.measureAndLayoutForTest()
            if (text in texts(activity)) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    @Test
    fun theLibraryTabShowsTheBooksTheBackendServes() {
        val activity = start()
        click(activity, "Library")
        awaitText(activity, "El faro del norte")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("El faro del norte", "Un día en la ciudad")))
    }
}
