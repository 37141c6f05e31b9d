package com.welririo.language.journey.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import android.text.Selection
import android.text.Spannable
import app.reader2.SelectionHighlightView
import app.ui.action.LinkSpan
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/**
 * The chapter reader, opened from the library over the backend stand-in, and the library's daily
 * story. The tests run by name, the chapter audio one first (its playing state once went unseen
 * between two frames; see its wait, which shows it whatever runs before).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ReaderTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    private var controller: ActivityController<MainActivity>? = null

    private fun start(user: String): Activity {
        TestBackend.server
        SessionTokenStore(app).saveSessionToken("stub-id-token:$user")
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
        controller = started
        return started.get().also { ShadowLooper.idleMainLooper() }
    }

    /** The activity is destroyed and the frame Compose last asked for runs, so nothing stays pending for the next test. */
    @After
    fun finish() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun textView(view: View): SelectionHighlightView? = when (view) {
        is SelectionHighlightView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it)) }
        else -> null
    }

    /** Lays the screen out and idles the main looper (the backend answers on other threads) until [done]. */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun await(activity: Activity, what: String, tries: Int = 100, done: () -> Boolean) {
        repeat(tries) {
            windows(activity).forEach { composeView(it)?.measureAndLayoutForTest() }
            if (done()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(40)
        }
        throw AssertionError("timed out waiting for $what; screen: ${texts(activity)}")
    }

    private fun chapterText(activity: Activity) = textView(activity.window.decorView)?.text?.toString().orEmpty()

    private fun awaitChapter(activity: Activity, text: String) = await(activity, text) { text in chapterText(activity) }

    private fun awaitLabel(activity: Activity, label: String) = await(activity, label) { label in texts(activity) }

    @Test
    fun aBookOpensAtItsFirstChapterAndNextTocPrevAndProgressFollow() {
        val activity = start("reader-${System.nanoTime()}")
        click(activity, "Library")
        awaitLabel(activity, "El faro del norte")
        click(activity, "El faro del norte")
        awaitChapter(activity, "Esta es la historia de un faro")
        click(activity, "Next")
        awaitChapter(activity, "Ana llega al puerto")
        click(activity, "Table of Contents")
        awaitLabel(activity, "Capítulo 2: La tormenta")
        click(activity, "Capítulo 2: La tormenta")
        awaitChapter(activity, "Por la noche el mar")
        click(activity, "Prev")
        awaitChapter(activity, "Ana llega al puerto")
        // Back in the library, the book offers to continue at the chapter last shown (2), not the
        // one it came from (3).
        click(activity, "Back to chapters")
        await(activity, "the continue point") { nodes(activity).any { labels(it).any { l -> l.startsWith("Continue · chapter ") } } }
        assertEquals("Continue · chapter 2", texts(activity).first { it.startsWith("Continue · chapter ") })
        click(activity, "Continue · chapter 2")
        awaitChapter(activity, "Ana llega al puerto")
    }

    private fun highlights(activity: Activity): List<LinkSpan> =
        (textView(activity.window.decorView)?.text as? Spannable)?.let { it.getSpans(0, it.length, LinkSpan::class.java).toList() }.orEmpty()

    /** Opens the first chapter and selects [text]: the selection popup shows it. */
    private fun selectInTheFirstChapter(activity: Activity, text: String): SelectionHighlightView {
        click(activity, "Library")
        awaitLabel(activity, "El faro del norte")
        click(activity, "El faro del norte")
        awaitChapter(activity, "una luz blanca")
        val view = textView(activity.window.decorView)!!
        val start = view.text.indexOf(text)
        Selection.setSelection(view.text as Spannable, start, start + text.length)
        awaitLabel(activity, text)
        return view
    }

    /** Opens the first chapter, selects "una luz blanca" and writes [comment] in the composer, then saves. */
    private fun commentOnTheLight(activity: Activity, comment: String): SelectionHighlightView {
        val view = selectInTheFirstChapter(activity, "una luz blanca")
        click(activity, "Comment")
        awaitLabel(activity, "Add comment")
        type(activity, "Comment", comment)
        click(activity, "Save")
        return view
    }

    @Test
    fun theSelectionPopupLooksTheWordUpAndTranslatesIt() {
        val activity = start("reader-lookup-${System.nanoTime()}")
        selectInTheFirstChapter(activity, "luz")
        click(activity, "Look up")
        awaitLabel(activity, "luz (spanish)")
        // The translation (the stand-in's lookup_translate.php) takes the entry's place.
        click(activity, "Translate")
        awaitLabel(activity, "Powered by MyMemory")
        assertTrue("luz (spanish)" !in texts(activity) && "Translation" in texts(activity))
    }

    @Test
    fun aSelectedSentenceGetsACommentThatIsHighlightedEditedAndDeleted() {
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("commenter-${System.nanoTime()}@example.com", "secret-1").result.user!!
        val activity = start(user.uid)
        val view = commentOnTheLight(activity, "Una imagen bonita")
        await(activity, "the highlight") { highlights(activity).size == 1 }
        val span = highlights(activity).single()
        assertEquals("una luz blanca", view.text.substring(view.text.let { (it as Spannable).getSpanStart(span) }, (view.text as Spannable).getSpanEnd(span)))
        // A tap on the highlight opens the comment; it is edited, then deleted.
        span.onClick(view)
        awaitLabel(activity, "Una imagen bonita")
        type(activity, "Comment", "Una luz en la noche")
        click(activity, "Save")
        await(activity, "the edit") { !nodes(activity).any { "Delete" in labels(it) } }
        highlights(activity).single().onClick(view)
        awaitLabel(activity, "Una luz en la noche")
        click(activity, "Delete")
        awaitLabel(activity, "Delete comment?")
        click(activity, "Delete")
        await(activity, "the highlight to go") { highlights(activity).isEmpty() }
    }

    @Test
    fun aNotesLinkReopensTheReaderAtItsComment() {
        val user = "noter-${System.nanoTime()}"
        // The reader's comment on the second chapter (the legacy 0-based index 1), as the reader sends it.
        call("comments_add.php", "stub-id-token:$user", """{"book_id":"el-faro","chapter_idx":1,"index_base":0,"comment":"Tomás cuida el faro","selected_text":"Tomás","start_offset":0,"end_offset":5}""")
        val activity = start(user)
        click(activity, "Menu")
        click(activity, "Notes")
        awaitLabel(activity, "Tomás cuida el faro")
        click(activity, "Tomás cuida el faro")
        awaitChapter(activity, "Ana llega al puerto")
        // The linked comment's popup opens once the text has scrolled to it.
        await(activity, "the comment's popup") { nodes(activity).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Tomás cuida el faro" } }
    }

    @Test
    fun theFontSheetChangesTheText() {
        val activity = start("fonts-${System.nanoTime()}")
        click(activity, "Library")
        awaitLabel(activity, "El faro del norte")
        click(activity, "El faro del norte")
        awaitChapter(activity, "Esta es la historia")
        val view = textView(activity.window.decorView)!!
        val before = view.textSize
        click(activity, "Reader settings")
        awaitLabel(activity, "Reading Settings")
        // The first slider is the font size: 20 sp.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(20f)
        ShadowLooper.idleMainLooper()
        await(activity, "the larger text") { textView(activity.window.decorView)!!.textSize > before }
        click(activity, "Serif")
        await(activity, "the serif font") { textView(activity.window.decorView)!!.typeface == android.graphics.Typeface.create("serif", android.graphics.Typeface.NORMAL) }
        click(activity, "Reset")
        await(activity, "the reset size") { textView(activity.window.decorView)!!.textSize == before }
    }

    @Test
    fun aAudioChapterPlaysAndPauses() {
        val activity = start("listener-${System.nanoTime()}")
        click(activity, "Library")
        awaitLabel(activity, "Un día en la ciudad")
        click(activity, "Un día en la ciudad")
        // The chapter has audio and the "chapter media player" setting is on by default.
        awaitLabel(activity, "Play chapter audio")
        click(activity, "Play chapter audio")
        // The player fetches the chapter's audio from the stand-in first; its thread's clock moves as the main looper idles.
        // Robolectric's AudioTrack counts each written frame as played, so the 4 s of audio end within 10-30 ms of that
        // clock, shorter than the 15 ms between frames: frames come each 1 ms, the clock moves 1 ms a check, and the
        // player's thread gets real time between checks.
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1))
        repeat(5000) { if (nodes(activity).none { "Pause chapter audio" in labels(it) }) { ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS); Thread.sleep(4) } }
        awaitLabel(activity, "Pause chapter audio")
        click(activity, "Pause chapter audio")
        awaitLabel(activity, "Play chapter audio")
    }

    @Test
    fun theDailyStoryLoadsAndPlaysItsAudio() {
        // Robolectric's MediaPlayer plays any source as two seconds of media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val activity = start("stories-${System.nanoTime()}")
        click(activity, "Library")
        awaitLabel(activity, "Stories")
        click(activity, "Stories")
        await(activity, "the story") { chapterText(activity).isNotBlank() }
        val play = texts(activity).first { it.startsWith("Play ") }
        val title = play.removePrefix("Play ")
        assertTrue(title in texts(activity))
        click(activity, play)
        awaitLabel(activity, "Stop $title")
        // A selected word opens the lookup popup over the story (app.stories.SelectionHandler).
        val story = textView(activity.window.decorView)!!
        val word = story.text.substring(0, story.text.indexOf(' '))
        Selection.setSelection(story.text as Spannable, 0, word.length)
        awaitLabel(activity, "Close")
        assertTrue(word in texts(activity))
    }

    @Test
    fun aCommentWithoutASignedInUserAsksForSignIn() {
        FirebaseAuth.getInstance().signOut()
        val activity = start("signed-out-${System.nanoTime()}")
        commentOnTheLight(activity, "Sin cuenta")
        awaitLabel(activity, "Please sign in to add comments")
        assertTrue(highlights(activity).isEmpty())
    }

    @Test
    fun aSavedParagraphIsScrolledToWhenTheBookContinues() {
        // Progress saved at chapter 2's third paragraph (manifest index 2, below the heading and two paragraphs).
        val user = "restorer-${System.nanoTime()}"
        call("progress_set.php", "stub-id-token:$user", """{"book_id":"el-faro","chapter":2,"paragraph_idx":2}""")
        val activity = start(user)
        click(activity, "Library")
        awaitLabel(activity, "Continue · chapter 2")
        click(activity, "Continue · chapter 2")
        awaitChapter(activity, "Ana llega al puerto")
        // A chapter opens at its first paragraph (paragraph 0, below the heading); this one scrolls on past it.
        val view = textView(activity.window.decorView)!!
        await(activity, "the scroll past the first paragraph") {
            val first = view.top + view.layout.getLineTop(view.layout.getLineForOffset(view.text.indexOf("Ana llega")))
            nodes(activity).any { (it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.value?.invoke() ?: 0f) > first }
        }
    }
}
