package com.welririo.language.journey.android

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The notes screen, opened from the drawer, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()

    /** Signs in as a fresh stand-in user (an ID token the stand-in accepts) who commented each of [comments], in order, on a book's first chapter. */
    private fun readerWhoNoted(comments: List<String>) {
        val token = "stub-id-token:notes-${System.nanoTime()}"
        SessionTokenStore(app).saveSessionToken(token)
        comments.forEach { call("comments_add.php", token, """{"book_id":"el-faro","chapter_idx":0,"comment":"$it","start_offset":0,"end_offset":5}""") }
    }

    private var controller: ActivityController<MainActivity>? = null

    /** The activity is destroyed and the frame Compose last asked for runs, so nothing stays pending for the next test. */
    @After
    fun finish() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /** The notes are fetched off the main thread: lay the screen out and idle the main looper until [text] shows. */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun awaitText(activity: Activity, text: String): List<String> {
        repeat(100) {
            composeView(activity.window.decorView)!!.measureAndLayoutForTest()
            if (text in texts(activity)) return texts(activity)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        return texts(activity)
    }

    /** Scrolls the notes list to [index], once the list holds it (a later page loads as its end nears). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun scrollTo(activity: Activity, index: Int) {
        repeat(100) {
            val list = nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            if (runCatching { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }.isSuccess) return
            composeView(activity.window.decorView)!!.measureAndLayoutForTest()
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    @Test
    fun theDrawersNotesShowTheReadersNotesAPageAtATime() {
        // Twelve notes, newest first: the first page holds ten, scrolling to its end loads the other two.
        readerWhoNoted(listOf("Recordar esta palabra") + (2..12).map { "Nota $it" })
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
        controller = started
        val activity = started.get().also { ShadowLooper.idleMainLooper() }
        click(activity, "Menu")
        click(activity, "Notes")
        val shown = awaitText(activity, "Nota 12")
        assertTrue(shown.toString(), shown.containsAll(listOf("Notes", "Nota 12", "El faro del norte")))
        scrollTo(activity, 9)
        scrollTo(activity, 11)
        assertTrue("Recordar esta palabra" in awaitText(activity, "Recordar esta palabra"))
    }

    @Test
    fun withTheServerDownTheNotesShowTheConnectionError() {
        // A load failure that no coroutine handles fails the test where it is thrown, instead of being printed.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
        try {
            SessionTokenStore(app).saveSessionToken("stub-id-token:notes-offline")
            System.setProperty("journey.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
            val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
            controller = started
            val activity = started.get().also { ShadowLooper.idleMainLooper() }
            click(activity, "Menu")
            // Clicked without idling the looper to its end: a load that never ends keeps its spinner running.
            clickable(activity, "Notes").config[SemanticsActions.OnClick].action!!.invoke()
            val error = "Could not load notes. Check your connection and try again."
            assertTrue(texts(activity).toString(), error in awaitText(activity, error))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }
}
