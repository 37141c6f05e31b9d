/*
 * Tests the Audiobooks tab's row actions under Robolectric on a 1000 dp tall screen, over rows
 * written straight into the app's AudiobookDatabase. Before each test, one folder source and three
 * books are stored; tests then launch MainActivity from the launcher intent and drive it through
 * the click, longClick and type helpers, each of which waits for its label first. Assertions check
 * both the texts on screen and the rows the DAOs return afterwards. shown idles the looper and
 * lays out the Compose root of every window, so texts in sheets and dialogs count too.
 */
package com.welririo.language.journey.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.learner.data.SessionTokenStore
import app.navigation2.AppComponent2
import audiobook.SourceType
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookCollectionMemberEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The Resources screen's Audiobooks tab over rows put into the app's own audiobook database: the
 * row's sheet, collections, the metadata editor, restart and delete. A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class AudiobooksTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    /**
     * Taken from the app's generated component; the test writes rows through it and reads back
     * what the UI's actions stored.
     */
    private val db by lazy { (app.componentManager.generatedComponent() as AppComponent2).audiobookDatabase.get() as AudiobookDatabase }
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Row id returned by insertAudiobook for Dune, used by later assertions to read that row back;
     * it stays 0 until setup runs.
     */
    private var dune = 0L

    @Before
    fun booksAndSignIn() {
        TestBackend.server
        SessionTokenStore(app).saveSessionToken("stub-id-token:audiobooks")
        // A source whose uri is no document tree: its scan fails before it could remove the rows.
        runBlocking {
            // upsert returns the source id that every book row is attached to.
            val source = db.sourceDao().upsert(AudiobookSourceEntity(uri = "content://stand.in/books", type = SourceType.FOLDER, displayName = "Books", addedAtEpochMillis = 1L))
            // Dune starts with progress (chapter 2, 30 000 ms), so the restart test can see both
            // values drop to 0.
            dune = db.audiobookDao().insertAudiobook(book(source, "Dune", "Frank Herbert").copy(lastChapterIndex = 2, lastPositionMs = 30_000L))
            db.audiobookDao().insertAudiobook(book(source, "Emma", "Jane Austen"))
            // A stored title that is a document id: the list shows the file's name instead.
            db.audiobookDao().insertAudiobook(book(source, "Foundation", "Isaac Asimov").copy(title = "primary:Books/Foundation.m4b"))
        }
    }

    private fun book(source: Long, title: String, author: String) = AudiobookEntity(
        sourceId = source, uri = "content://stand.in/books/$title.m4b", title = title, author = author,
        durationMs = 60_000L, coverArt = null, lastScanEpochMs = 1L,
    )

    @After
    fun destroy() {
        // Safe calls skip teardown in a test that failed before launching; the one-second idle
        // then drains what destruction posted.
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * Set by openAudiobooks or directly by a test; any helper used before that throws.
     */
    private lateinit var activity: MainActivity

    /** The launcher's start, then the Resources screen's Audiobooks tab. */
    private fun openAudiobooks() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The controller is kept so the After hook can destroy this activity.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get()
        click("Resources")
        click("Audiobooks")
        // Dune is a seeded row, so its appearance means the list has loaded.
        await("Dune")
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun shown(): List<String> {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Every window is laid out, not only the activity's own, so texts in bottom sheets and
        // dialogs are included.
        windows(activity).mapNotNull { composeView(it) }.forEach { it.measureAndLayoutForTest() }
        return texts(activity)
    }

    /** Settles the UI until [text] shows (or stops showing), for at most 10 s. */
    private fun await(text: String, present: Boolean = true): List<String> {
        // At most 100 rounds, each with a 100 ms idle and a 50 ms sleep. It returns the texts of
        // the first round that meets the condition, or else a final snapshot without failing, so
        // callers assert on that result.
        repeat(100) {
            val texts = shown()
            // The match is on a whole text, so "Dune" is not matched by "Dune Messiah".
            if ((text in texts) == present) return texts
            Thread.sleep(50)
        }
        return shown()
    }

    private fun click(label: String) {
        await(label)
        click(activity, label)
        shown()
    }

    private fun longClick(label: String) {
        await(label)
        // Takes the last node, in the order nodes returns, that has a long-click action and
        // carries label somewhere in its subtree.
        nodes(activity).last { it.config.getOrNull(SemanticsActions.OnLongClick) != null && nodes(it).any { n -> label in labels(n) } }
            .config[SemanticsActions.OnLongClick].action!!()
        shown()
    }

    private fun type(label: String, text: String) {
        await(label)
        type(activity, label, text)
        shown()
    }

    @Test
    fun aCollectionIsCreatedFilledRenamedAndDeleted() {
        openAudiobooks()
        // Dune's sheet creates the collection with Dune in it.
        longClick("Dune")
        click("Create collection")
        type("Collection name", "Sci-fi")
        click("Create")
        // The screen's texts are passed as the assertion message, so a failure prints what was
        // shown.
        assertTrue(await("Sci-fi").toString(), "1 audiobook" in shown())
        // Emma joins it through the collection picker.
        longClick("Emma")
        click("Add to collection")
        click("Sci-fi")
        // The count turns plural once Emma joins: "1 audiobook", then "2 audiobooks".
        assertTrue(await("2 audiobooks").toString(), "2 audiobooks" in shown())
        longClick("Sci-fi")
        click("Rename collection")
        type("Collection name", "Classics")
        click("Save")
        assertTrue(await("Classics").toString(), "Sci-fi" !in shown())
        longClick("Classics")
        click("Delete collection")
        click("Delete")
        // Deleting the collection must keep both of its books in the library.
        val texts = await("Classics", present = false)
        assertTrue(texts.toString(), "Classics" !in texts && "Dune" in texts && "Emma" in texts)
        // The DAO's first emission must be an empty list, so no collection row is left behind.
        assertEquals(emptyList<Any>(), runBlocking { db.collectionDao().observeCollections().first() })
    }

    @Test
    fun theCollectionRoutesShowTheirBooks() {
        runBlocking {
            val now = System.currentTimeMillis()
            // The collections are inserted before launch, so they exist from the first frame.
            val classics = db.collectionDao().insertCollection(AudiobookCollectionEntity(name = "Classics", coverArt = null, createdAt = now, updatedAt = now))
            db.collectionDao().insertMember(AudiobookCollectionMemberEntity(classics, dune, 0))
            // Empty shelf gets no member row, so its route shows the empty state.
            db.collectionDao().insertCollection(AudiobookCollectionEntity(name = "Empty shelf", coverArt = null, createdAt = now, updatedAt = now))
        }
        activity = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.let {
            Robolectric.buildActivity(MainActivity::class.java, it).also { c -> controller = c }.setup().get()
        }
        click("Resources")
        click("Audiobooks")
        click("Empty shelf")
        assertTrue(await("No audiobooks in this collection yet.").toString(), "Add audiobooks from the library tab." in shown())
        // Back returns from the empty collection to the Audiobooks tab, where Classics is opened
        // next.
        activity.onBackPressedDispatcher.onBackPressed()
        click("Classics")
        // Only the member is listed: Dune, with its author, and not Emma.
        assertTrue(await("Frank Herbert").toString(), "Dune" in shown() && "Emma" !in shown())
        click("Menu")
        click("Collections")
        val texts = await("Empty shelf")
        // The collections list shows per-collection counts: "No audiobooks" for Empty shelf and "1
        // audiobook" for Classics.
        assertTrue(texts.toString(), "Classics" in texts && "No audiobooks" in texts && "1 audiobook" in texts)
        // Back leaves the collections for the collection they were opened from.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(await("Empty shelf", present = false).toString(), "Frank Herbert" in shown())
    }

    @Test
    fun aTakenCollectionNameShowsTheCodesError() {
        openAudiobooks()
        // The same name is used twice, so the second Create is refused.
        for (title in listOf("Dune", "Emma")) {
            longClick(title)
            click("Create collection")
            type("Collection name", "Favourites")
            click("Create")
            await("Favourites")
        }
        // Polls for a toast for up to 100 rounds, calling shown between rounds to keep the looper
        // moving.
        repeat(100) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(50); shown() } }
        assertEquals("Collection \"Favourites\" already exists.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theMetadataEditorSavesAndRestores() {
        openAudiobooks()
        longClick("Dune")
        click("Edit details")
        await("Edit audiobook metadata")
        type("Title", "Dune Messiah")
        click("Save")
        // The editor's heading must be gone once the new title shows.
        assertTrue(await("Dune Messiah").toString(), "Edit audiobook metadata" !in await("Edit audiobook metadata", present = false))
        // The edit is stored as overrideTitle on Dune's row.
        assertEquals("Dune Messiah", runBlocking { db.audiobookDao().getAudiobookEntity(dune)!!.overrideTitle })
        longClick("Dune Messiah")
        click("Edit details")
        click("Reset")
        val texts = await("Dune Messiah", present = false)
        assertTrue(texts.toString(), "Dune" in texts)
        // Reset sets the override back to null, and the list falls back to the scanned title
        // "Dune".
        assertEquals(null, runBlocking { db.audiobookDao().getAudiobookEntity(dune)!!.overrideTitle })
    }

    @Test
    fun restartAndDeleteActOnTheRow() {
        openAudiobooks()
        // The stored title "primary:Books/Foundation.m4b" must show as "Foundation" and never
        // verbatim.
        assertTrue(shown().toString(), "Foundation" in shown() && "primary:Books/Foundation.m4b" !in shown())
        longClick("Dune")
        click("Restart progress")
        // Polls the row until its position reaches 0, for at most 100 rounds.
        repeat(100) { if (runBlocking { db.audiobookDao().getAudiobookEntity(dune)!!.lastPositionMs } != 0L) { Thread.sleep(50); shown() } }
        val restarted = runBlocking { db.audiobookDao().getAudiobookEntity(dune)!! }
        assertEquals(0L to 0, restarted.lastPositionMs to restarted.lastChapterIndex)
        // Waits for the sheet to close before opening it again on Dune.
        await("Restart progress", present = false)
        longClick("Dune")
        click("Remove from device")
        click("Remove")
        val texts = await("Dune", present = false)
        assertFalse(texts.toString(), "Dune" in texts)
        // Removal deletes the row, so the lookup by id returns null.
        assertEquals(null, runBlocking { db.audiobookDao().getAudiobookEntity(dune) })
    }
}
