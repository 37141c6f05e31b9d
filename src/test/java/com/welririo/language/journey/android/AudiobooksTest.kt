package com.welririo.language.journey.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
import org.robolectric.util.ReflectionHelpers

/**
 * The Resources screen's Audiobooks tab over rows put into the app's own audiobook database: the
 * row's sheet, collections, the metadata editor, restart and delete. A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class AudiobooksTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    private val db by lazy { (app.componentManager.generatedComponent() as AppComponent2).audiobookDatabase.get() as AudiobookDatabase }
    private var controller: ActivityController<MainActivity>? = null
    private var dune = 0L

    @Before
    fun booksAndSignIn() {
        TestBackend.server
        SessionTokenStore(app).saveSessionToken("stub-id-token:audiobooks")
        // A source whose uri is no document tree: its scan fails before it could remove the rows.
        runBlocking {
            val source = db.sourceDao().upsert(AudiobookSourceEntity(uri = "content://stand.in/books", type = SourceType.FOLDER, displayName = "Books", addedAtEpochMillis = 1L))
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
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The launcher's start, then the Resources screen's Audiobooks tab. */
    private fun openAudiobooks(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get()
        click("Resources")
        click("Audiobooks")
        await("Dune")
        return activity
    }

    private fun roots(): List<ViewRootForTest> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").mapNotNull { rootOf(it) }.reversed()

    private fun rootOf(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rootOf(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun SemanticsNode.labels() =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        roots().forEach { it.measureAndLayoutForTest() }
    }

    private fun shown(): List<String> {
        settle()
        return roots().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.flatMap { it.labels() }
    }

    /** Settles the UI until [text] shows (or stops showing), for at most 10 s. */
    private fun await(text: String, present: Boolean = true): List<String> {
        repeat(100) {
            val texts = shown()
            if ((text in texts) == present) return texts
            Thread.sleep(50)
        }
        return shown()
    }

    /** The innermost node of the topmost window that has [action] and holds [label]. */
    private fun <T : Function<Boolean>> act(label: String, action: SemanticsPropertyKey<AccessibilityAction<T>>): T {
        assertTrue("$label not shown: ${await(label)}", label in shown())
        return roots().firstNotNullOf { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode)
                .lastOrNull { it.config.getOrNull(action) != null && nodes(it).any { n -> label in n.labels() } }
        }.config[action].action!!
    }

    private fun click(label: String) {
        act(label, SemanticsActions.OnClick)()
        settle()
    }

    private fun longClick(label: String) {
        act(label, SemanticsActions.OnLongClick)()
        settle()
    }

    /** Types into the only text field of the topmost window that has one. */
    private fun type(text: String) {
        val field = roots().firstNotNullOf { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    @Test
    fun aCollectionIsCreatedFilledRenamedAndDeleted() {
        openAudiobooks()
        // Dune's sheet creates the collection with Dune in it.
        longClick("Dune")
        click("Create collection")
        type("Sci-fi")
        click("Create")
        assertTrue(await("Sci-fi").toString(), "1 audiobook" in shown())
        // Emma joins it through the collection picker.
        longClick("Emma")
        click("Add to collection")
        click("Sci-fi")
        assertTrue(await("2 audiobooks").toString(), "2 audiobooks" in shown())
        longClick("Sci-fi")
        click("Rename collection")
        type("Classics")
        click("Save")
        assertTrue(await("Classics").toString(), "Sci-fi" !in shown())
        longClick("Classics")
        click("Delete collection")
        click("Delete")
        val texts = await("Classics", present = false)
        assertTrue(texts.toString(), "Classics" !in texts && "Dune" in texts && "Emma" in texts)
        assertEquals(emptyList<Any>(), runBlocking { db.collectionDao().observeCollections().first() })
    }

    @Test
    fun theCollectionRoutesShowTheirBooks() {
        runBlocking {
            val now = System.currentTimeMillis()
            val classics = db.collectionDao().insertCollection(AudiobookCollectionEntity(name = "Classics", coverArt = null, createdAt = now, updatedAt = now))
            db.collectionDao().insertMember(AudiobookCollectionMemberEntity(classics, dune, 0))
            db.collectionDao().insertCollection(AudiobookCollectionEntity(name = "Empty shelf", coverArt = null, createdAt = now, updatedAt = now))
        }
        val activity = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.let {
            Robolectric.buildActivity(MainActivity::class.java, it).also { c -> controller = c }.setup().get()
        }
        click("Resources")
        click("Audiobooks")
        click("Empty shelf")
        assertTrue(await("No audiobooks in this collection yet.").toString(), "Add audiobooks from the library tab." in shown())
        activity.onBackPressedDispatcher.onBackPressed()
        click("Classics")
        assertTrue(await("Frank Herbert").toString(), "Dune" in shown() && "Emma" !in shown())
        click("Menu")
        click("Collections")
        val texts = await("Empty shelf")
        assertTrue(texts.toString(), "Classics" in texts && "No audiobooks" in texts && "1 audiobook" in texts)
    }

    @Test
    fun aTakenCollectionNameShowsTheCodesError() {
        openAudiobooks()
        for (title in listOf("Dune", "Emma")) {
            longClick(title)
            click("Create collection")
            type("Favourites")
            click("Create")
            await("Favourites")
        }
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) settle() }
        assertEquals("Collection \"Favourites\" already exists.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theMetadataEditorSavesAndRestores() {
        openAudiobooks()
        longClick("Dune")
        click("Edit details")
        await("Edit audiobook metadata")
        type("Dune Messiah")
        click("Save")
        assertTrue(await("Dune Messiah").toString(), "Edit audiobook metadata" !in await("Edit audiobook metadata", present = false))
        assertEquals("Dune Messiah", runBlocking { db.audiobookDao().getAudiobookEntity(dune)!!.overrideTitle })
        longClick("Dune Messiah")
        click("Edit details")
        click("Reset")
        val texts = await("Dune Messiah", present = false)
        assertTrue(texts.toString(), "Dune" in texts)
        assertEquals(null, runBlocking { db.audiobookDao().getAudiobookEntity(dune)!!.overrideTitle })
    }

    @Test
    fun restartAndDeleteActOnTheRow() {
        openAudiobooks()
        assertTrue(shown().toString(), "Foundation" in shown() && "primary:Books/Foundation.m4b" !in shown())
        longClick("Dune")
        click("Restart progress")
        repeat(50) { if (runBlocking { db.audiobookDao().getAudiobookEntity(dune)!!.lastPositionMs } != 0L) settle() }
        val restarted = runBlocking { db.audiobookDao().getAudiobookEntity(dune)!! }
        assertEquals(0L to 0, restarted.lastPositionMs to restarted.lastChapterIndex)
        await("Restart progress", present = false)
        longClick("Dune")
        click("Remove from device")
        click("Remove")
        val texts = await("Dune", present = false)
        assertFalse(texts.toString(), "Dune" in texts)
        assertEquals(null, runBlocking { db.audiobookDao().getAudiobookEntity(dune) })
    }
}
