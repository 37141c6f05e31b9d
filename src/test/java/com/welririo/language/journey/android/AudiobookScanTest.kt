package com.welririo.language.journey.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.learner.data.SessionTokenStore
import audiobook.ScanStatus
import audiobook.SourceType
import com.welririo.language.journey.android.work.AudiobookRescanWorker
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Audiobook sources: a folder picked in the Resources tab is scanned into books; the rescan worker follows the folder. */
@RunWith(RobolectricTestRunner::class)
class AudiobookScanTest {
    @get:Rule val folder = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    private val started = mutableListOf<ActivityController<MainActivity>>()
    private val scanner by lazy { EntryPointAccessors.fromApplication(app, AudiobookRescanWorker.AudiobookRescanEntryPoint::class.java).audiobookScanner() }

    @After
    fun finish() {
        started.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun books() = runBlocking { scanner.audiobookRepository.observeAudiobooks().first() }.associateBy { it.audiobook.title }

    private fun until(condition: () -> Boolean) {
        repeat(200) { if (condition()) return; ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
    }

    private fun composeView(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun screen(activity: Activity) = nodes(composeView(activity.window.decorView)!!.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)

    private fun texts(activity: Activity) = screen(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun click(activity: Activity, label: String) {
        screen(activity).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && nodes(n).any { label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    @Test
    fun aPickedFolderShowsItsBooksWithChaptersAndCoversAndRemovingTheSourceRemovesThem() {
        TestBackend.server
        SessionTokenStore(app).saveSessionToken("stub-id-token:books")
        DocumentPicker.install()
        val dir = folder.newFolder("books").also { M4bFiles.writeSamples(File(it, "shelf")) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .also { started += it }.setup().get()
        ShadowLooper.idleMainLooper()
        click(activity, "Resources")
        click(activity, "Audiobooks")
        click(activity, "Add folder")
        assertTrue(DocumentPicker.answer(activity, dir))
        until { texts(activity).containsAll(listOf("El faro del norte", "Cuentos del mar")) }
        assertTrue(texts(activity).containsAll(listOf("El faro del norte", "Cuentos del mar")))

        val books = books()
        // Chapters from the Nero chpl list, then from the QuickTime chapter track; the last one ends with the book.
        val faro = books.getValue("El faro del norte")
        assertEquals("Ana Ruiz" to 30_000L, faro.audiobook.author to faro.audiobook.durationMs)
        assertEquals(listOf("Capítulo uno", "Capítulo dos", "Capítulo tres"), faro.chapters.map { it.title })
        assertEquals(listOf(0L to 10_000L, 10_000L to 20_000L, 20_000L to 30_000L), faro.chapters.map { it.startMs to it.endMs })
        val mar = books.getValue("Cuentos del mar")
        assertEquals(listOf("La ola" to 0L, "El puerto" to 12_000L), mar.chapters.map { it.title to it.startMs })
        assertArrayEquals(M4bFiles.png(M4bFiles.samples[1].cover!!), mar.audiobook.coverArt)
        val source = runBlocking { scanner.sourceRepository.getSources() }.single()
        assertEquals(SourceType.FOLDER to ScanStatus.SUCCESS, source.type to source.lastScanState)

        // Settings' "remove": the books and their chapters go with the source.
        runBlocking { scanner.sourceRepository.removeSource(source.id) }
        until { "El faro del norte" !in texts(activity) }
        assertTrue(books().isEmpty())
        assertTrue("No audiobooks yet. Add a folder or a file to start listening." in texts(activity))
    }

    @Test
    fun theRescanWorkerAddsNewBooksDropsVanishedOnesAndAnEmptyFolderEndsInError() {
        DocumentPicker.install()
        val dir = folder.newFolder("books")
        val (faro, mar) = M4bFiles.samples
        M4bFiles.write(File(dir, faro.fileName), faro)
        val tree = DocumentPicker.handOver(dir, tree = true)
        val id = runBlocking { scanner.sourceRepository.addSource(tree.toString(), "books", SourceType.FOLDER) }
        assertTrue(runBlocking { scanner.rescan(id) })
        assertEquals(setOf(faro.title), books().keys)

        File(dir, faro.fileName).delete()
        M4bFiles.write(File(dir, mar.fileName), mar)
        DocumentPicker.handOver(dir, tree = true)
        val worker = TestListenableWorkerBuilder<AudiobookRescanWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(setOf(mar.title), books().keys)

        File(dir, mar.fileName).delete()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertTrue(books().isEmpty())
        val source = runBlocking { scanner.sourceRepository.getSource(id) }!!
        assertEquals(ScanStatus.ERROR to "No readable .m4b metadata found", source.lastScanState to source.lastErrorMessage)
    }
}
