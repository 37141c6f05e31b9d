package com.welririo.language.journey.android

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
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

    /** Signs in as a fresh stand-in user (an ID token the stand-in accepts) who commented [comment] on a book's first chapter. */
    private fun readerWhoNoted(comment: String) {
        val token = "stub-id-token:notes-${System.nanoTime()}"
        SessionTokenStore(app).saveSessionToken(token)
        call("comments_add.php", token, """{"book_id":"el-faro","chapter_idx":0,"comment":"$comment","start_offset":0,"end_offset":5}""")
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

    @Test
    fun theDrawersNotesShowTheReadersNote() {
        readerWhoNoted("Recordar esta palabra")
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
        controller = started
        val activity = started.get().also { ShadowLooper.idleMainLooper() }
        click(activity, "Menu")
        click(activity, "Notes")
        val shown = awaitText(activity, "Recordar esta palabra")
        assertTrue(shown.toString(), shown.containsAll(listOf("Notes", "Recordar esta palabra", "El faro del norte")))
    }
}
