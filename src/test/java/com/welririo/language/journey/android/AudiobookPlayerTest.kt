package com.welririo.language.journey.android

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.audiobook.PlaybackController
import app.learner.data.SessionTokenStore
import app.navigation2.AppComponent2
import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity
import com.welririo.language.journey.android.service.AudiobookPlaybackService
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The audiobook player: a book stored in Room (chapters at 0, 10 and 20 s of 30 s) opened by an
 * audiobook_id launch; its controls reach the player through the playback service. Robolectric's
 * AudioTrack counts each written frame as played, so a book plays to its end within a few frames.
 */
@RunWith(RobolectricTestRunner::class)
class AudiobookPlayerTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    private var controller: ActivityController<MainActivity>? = null
    private var service: ServiceController<AudiobookPlaybackService>? = null
    private var notification: Notification? = null
    private val component get() = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
    private val player get() = component.audiobookStorage.get() as PlaybackController
    private val db get() = component.audiobookDatabase.get() as AudiobookDatabase

    @After
    fun finish() {
        controller?.pause()?.stop()?.destroy()
        service?.destroy()
        // ExoPlayer keeps the decoders it found for the JVM; the test's AAC decoder is gone with the test.
        androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun storeBook(positionMs: Long): Long = runBlocking {
        val file = M4bFiles.write(File(app.filesDir, "el_faro.m4b"), M4bFiles.samples[0])
        val source = db.sourceDao().upsert(AudiobookSourceEntity(uri = file.parentFile!!.toURI().toString(), type = audiobook.SourceType.FOLDER, displayName = "books", addedAtEpochMillis = 1L))
        val id = db.audiobookDao().insertAudiobook(AudiobookEntity(sourceId = source, uri = android.net.Uri.fromFile(file).toString(), title = "El faro del norte",
            author = "Ana Ruiz", durationMs = 30_000L, coverArt = null, lastPositionMs = positionMs, lastChapterIndex = 1, lastScanEpochMs = 1L))
        db.audiobookDao().insertChapters(listOf("Capítulo uno", "Capítulo dos", "Capítulo tres").mapIndexed { i, t ->
            AudiobookChapterEntity(audiobookId = id, chapterIndex = i, title = t, startMs = i * 10_000L, endMs = (i + 1) * 10_000L) })
        id
    }

    private fun start(extras: Intent.() -> Unit): Activity {
        AudiobookCodecs.install()
        TestBackend.server
        SessionTokenStore(app).saveSessionToken("stub-id-token:listener")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller!!.get().also { ShadowLooper.idleMainLooper() }
    }

    /** Runs the service intents the app started, as the system would (Robolectric only records them). */
    private fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            service = (service ?: Robolectric.buildService(AudiobookPlaybackService::class.java).create()).withIntent(intent).startCommand(0, 1)
            notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() ?: notification
            ShadowLooper.idleMainLooper()
        }
    }

    private fun all() = windowRoots().mapNotNull { composeView(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    private fun screen() = all().flatMap { labels(it) }

    private fun click(label: String) {
        val node = all().firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && nodes(it).any { n -> label in labels(n) } }
            ?: throw AssertionError("no $label; screen: ${screen()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        runServices()
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun await(what: String, done: () -> Boolean) {
        repeat(150) {
            windowRoots().forEach { composeView(it)?.measureAndLayoutForTest() }
            if (done()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(40)
        }
        throw AssertionError("timed out waiting for $what; screen: ${screen()}; player: ${player.state.value}")
    }

    @Test
    fun aRelaunchWithTheBookOpensItAtItsSavedPositionAndPlaysFromThere() {
        val id = storeBook(positionMs = 12_000L)
        val activity = start { putExtra("audiobook_id", id) }
        // The detail opens at the saved position, in the saved chapter.
        await("the book") { "Capítulo dos" in screen() && "00:12" in screen() }
        val seeks = mutableListOf<Long>()
        player.exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
        click("Play")
        // The player starts at the saved position and plays the book to its end.
        await("the end") { player.state.value.playbackState == Player.STATE_ENDED }
        assertEquals(listOf(12_000L), seeks)
        assertTrue("Now playing El faro del norte" in screen())
        // The service's notification (posted before playing) with its actions.
        assertEquals(listOf("Rewind 30 seconds", "Play", "Forward 30 seconds"), notification!!.actions.map { it.title.toString() })
        assertEquals("El faro del norte", notification!!.extras.getString(Notification.EXTRA_TITLE))
    }
}
