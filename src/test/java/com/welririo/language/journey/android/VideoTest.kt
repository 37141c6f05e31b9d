package com.welririo.language.journey.android

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import app.learner.data.SessionTokenStore
import backend.Backend
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The Videos tab, a playlist and the player (android-youtube-player over the web player stand-in, stubs/player). */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    private var controller: ActivityController<MainActivity>? = null
    private var ownServer: Backend? = null

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ownServer?.stop()
        // The test WorkManager is a static delegate: later tests in this sandbox get the app's own again.
        WorkManagerTestInitHelper.closeWorkDatabase()
        WorkManagerImpl.setDelegate(null)
    }

    private fun start(): Activity {
        // A new user, so no progress is saved yet.
        SessionTokenStore(app).saveSessionToken("stub-id-token:video-${UUID.randomUUID()}")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launcher).also { controller = it }.setup().get()
    }

    /** Lets [ms] of the (Robolectric) clock pass, the stand-ins answering on their threads meanwhile. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun pass(activity: Activity, ms: Int) = repeat(ms / 100) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        composeView(activity.window.decorView)?.measureAndLayoutForTest()
        Thread.sleep(20)
    }

    /** Settles the UI until a text starting with [prefix] shows, or 10 s pass; the texts shown. */
    private fun await(activity: Activity, prefix: String): List<String> {
        repeat(100) {
            pass(activity, 100)
            if (texts(activity).any { it.startsWith(prefix) }) return texts(activity)
            Thread.sleep(80)
        }
        return texts(activity)
    }

    /** Long-presses the caption [text]. */
    private fun longPress(activity: Activity, text: String) =
        nodes(activity).first { it.config.getOrNull(SemanticsActions.OnLongClick) != null && nodes(it).any { n -> text in labels(n) } }
            .config[SemanticsActions.OnLongClick].action!!.invoke()

    @Test
    fun withTheServerDownTheVideosTabShowsTheErrorAndItsRetryLoadsThePlaylists() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("journey.server", "http://127.0.0.1:$port")
        val activity = start()
        click(activity, "Resources")
        val failed = await(activity, "Tap to retry")
        assertTrue(failed.toString(), "Tap to retry" in failed && failed.any { "127.0.0.1" in it })
        ownServer = Backend.start(port)
        click(activity, "Tap to retry")
        val shown = await(activity, "Spanish basics")
        assertTrue(shown.toString(), "Spanish basics" in shown && "Tap to retry" !in shown)
    }

    @Test
    fun aPlaylistListsItsVideos() {
        TestBackend.server
        val activity = start()
        click(activity, "Resources")
        await(activity, "Spanish basics")
        click(activity, "Spanish basics")
        val shown = await(activity, "En el mercado")
        assertTrue(shown.toString(), listOf("Short clips for beginners", "Saludos", "Stand-in channel · 0:12", "En el mercado").all { it in shown })
    }

    @Test
    fun theCaptionsFollowThePlayerAndTheProgressIsSavedAndRestored() {
        TestBackend.server
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        val activity = start()
        click(activity, "Resources")
        await(activity, "Spanish basics")
        click(activity, "Spanish basics")
        await(activity, "Saludos")
        click(activity, "Saludos")
        assertTrue(await(activity, "Now · 0:00").toString(), "Now · 0:00" in texts(activity))
        // The stand-in plays: 4 s on, the second caption (3-7 s) is the current one.
        pass(activity, 4000)
        assertTrue(texts(activity).toString(), "Now · 0:03" in texts(activity) && "Now · 0:00" !in texts(activity))
        // A long press on it pauses and seeks to its start.
        longPress(activity, "Me llamo Ana y vivo en la ciudad.")
        pass(activity, 2000)
        assertTrue(texts(activity).toString(), "Now · 0:03" in texts(activity) && "0:03 / 0:12" in texts(activity))
        // Leaving saves the position and queues the watch session; the playlist shows the position,
        // and the video opens there again.
        controller!!.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(await(activity, "Resume at").toString(), "Resume at 0:03" in texts(activity))
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("telemetry-video").get().size == 1)
        click(activity, "Saludos")
        assertTrue(await(activity, "Now · 0:03").toString(), "Now · 0:03" in texts(activity))
    }
}
