/*
 * Runs speaking practice end to end under Robolectric, with MainActivity opened through the
 * speaking shortcut and the microphone fed from Microphone. Recognition and statistics come
 * through TestBackend, and stored state is read back from SpeakingPracticeRepository and its Room
 * DAO. Each test instance stores a unique session token when it is constructed. Activities are
 * started through start(), so closeActivities() can pause, stop and destroy them afterwards.
 * Screen text is awaited with await(), which keeps laying out every window and advancing the
 * looper and its clock.
 */
package com.welririo.language.journey.android

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.welririo.language.journey.android.click as tap
import app.learner.data.SessionTokenStore
import app.navigation2.AppComponent2
import app.speaking.SilenceDetectionConfig
import app.speaking.SpeakingAttemptRecorder
import app.speaking.startRecording
import com.google.gson.JsonParser
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeAttemptEntity
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeSentenceEntity
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import speaking.practice.SpeakingActiveSessionState
import speaking.practice.SpeakingPracticeRepository
import speaking.practice.SpeakingSentence

/** The speaking session (vocabulary/speaking/session) over the microphone shadow and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SpeakingTest {
    private val app = ApplicationProvider.getApplicationContext<LanguageJourneyApp>()
    /**
     * The getters below fetch repository and database from this component on each access.
     */
    private val component get() = app.componentManager.generatedComponent() as AppComponent2
    private val repository get() = component.speakingPracticeRepository.get() as SpeakingPracticeRepository
    /**
     * nanoTime makes the token unique per test instance; the also block touches TestBackend.server
     * and stores the token as the field initializes, so before any test body runs.
     */
    private val token = "stub-id-token:speak-${System.nanoTime()}".also { TestBackend.server; SessionTokenStore(app).saveSessionToken(it) }
    /**
     * Every controller built by start() is recorded here so closeActivities() can tear it down.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /**
     * By default the launcher intent carries shortcut_speaking and opens the speaking screen
     * directly; passing launcher() alone starts from the shell instead.
     */
    private fun start(intent: Intent = launcher().putExtra("shortcut_speaking", true)): Activity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get().also { ShadowLooper.idleMainLooper() }

    @After
    fun closeActivities() {
        // A dialog left open is dismissed before the activities are torn down.
        ShadowDialog.getLatestDialog()?.dismiss()
        // runCatching lets teardown continue past controllers already destroyed, as when a test
        // calls closeActivities() itself before @After runs.
        started.forEach { runCatching { it.pause().stop().destroy() } }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Lays the screens out and runs the main looper (the clock with it) until [text] shows, for at most [seconds]. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun await(activity: Activity, text: String, seconds: Int = 10): List<String> {
        // Each round lays out, checks, sleeps 50 ms of real time and runs 100 ms of looper time,
        // so seconds = 10 gives 100 rounds; the sleep lets background threads progress.
        repeat(seconds * 10) {
            windows(activity).forEach { composeView(it)?.measureAndLayoutForTest() }
            // Returns as soon as any on-screen text contains [text] as a substring.
            if (texts(activity).any { text in it }) return texts(activity)
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        // On timeout the texts are returned anyway, so callers assert on them and print them in
        // the failure message.
        return texts(activity)
    }

    /** Clicks [label] once it shows. */
    private fun click(activity: Activity, label: String) {
        await(activity, label)
        tap(activity, label)
    }

    /**
     * Fetches the analysis data for this test's token and returns only its snapshot object.
     */
    private fun analysis() = JsonParser.parseString(call("ai_analysis_request.php", token)).asJsonObject.getAsJsonObject("snapshot")

    @Test
    fun aSpokenSentenceIsScoredSubmittedAndMeetsTheDailyGoal() {
        // A one-sentence session: the daily goal follows the session length.
        runBlocking { repository.persistConfiguration(1, "beginner", "random") }
        // One and a half seconds of tone, since tone(1000) below gives one second, are queued as
        // microphone input before the session starts.
        Microphone.feed(Microphone.tone(1500))
        val activity = start()
        click(activity, "Start session")
        await(activity, "Start recording")
        click(activity, "Start recording")
        val feedback = await(activity, "You said", 20)
        // The tone is scored 100% on the first of three allowed attempts.
        assertTrue(feedback.toString(), "100%" in feedback && "Excellent  ·  Attempt 1 of 3" in feedback)
        click(activity, "Next sentence")
        val summary = await(activity, "Session complete")
        assertTrue(summary.toString(), "Today: 1 / 1  Streak: 1  Daily goal reached" in summary && "Average score 100%" in summary)
        // The streak is stored (DataStore, off the main thread).
        repeat(40) { if (runBlocking { repository.preferences.first() }.streakCount == 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        // After up to 40 polls of 50 ms, the stored streak must be 1.
        assertEquals(1, runBlocking { repository.preferences.first() }.streakCount)
        val speaking = analysis().getAsJsonObject("speaking")
        // The backend snapshot counts the one submitted attempt, and its average accuracy is 1.0.
        assertEquals(1, speaking.get("attempts_last_30_days").asInt)
        assertEquals(1.0, speaking.get("avg_accuracy").asDouble, 0.0)
    }

    @Test
    fun aRetakeRecordsAgainAndItsRecordingCanBeStopped() {
        // Three seconds of tone are queued for the first recording and the retake.
        Microphone.feed(Microphone.tone(3000))
        val activity = start()
        click(activity, "Start session")
        click(activity, "Start recording")
        await(activity, "You said", 20)
        // The mic button under the feedback retakes the sentence at once; its Stop is enabled while it records.
        tap(activity, "Start recording")
        await(activity, "Stop recording")
        // Stop must not carry the Disabled semantics while the retake records.
        assertFalse(clickable(activity, "Stop recording").config.contains(SemanticsProperties.Disabled))
        // About a second of real and looper time passes before Stop is tapped.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        tap(activity, "Stop recording")
        // A stopped retake still gives feedback, counted as the second of three attempts.
        val again = await(activity, "Attempt 2 of 3", 20)
        assertTrue(again.toString(), again.any { "Attempt 2 of 3" in it })
    }

    @Test
    fun aSilentRecordingGoesBackToListeningWithTheRetryMessage() {
        // An empty byte array feeds the recorder no samples.
        Microphone.feed(ByteArray(0))
        val activity = start()
        click(activity, "Start session")
        await(activity, "Start recording")
        click(activity, "Start recording")
        await(activity, "Stop recording")
        repeat(30) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        click(activity, "Stop recording")
        val shown = await(activity, "We couldn't analyze that attempt. Let's try again.")
        assertTrue(shown.toString(), "We couldn't analyze that attempt. Let's try again." in shown && "Start recording" in shown)
        // The failed attempt is not submitted: the snapshot counts zero attempts.
        assertEquals(0, analysis().getAsJsonObject("speaking").get("attempts_last_30_days").asInt)
    }

    @Test
    fun aLeftSessionResumesWithinADayAndNotAfter() {
        val activity = start()
        click(activity, "Start session")
        // Takes the first on-screen text ending in a period as the sentence to look for after
        // resuming.
        val sentence = await(activity, "Sentence 1 of").first { it.endsWith(".") }
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back asks for confirmation, and Exit leaves the session while keeping it stored for the
        // hub.
        click(activity, "Exit")
        // The hub offers the stored session; a new process (a new view model) restores it from the store.
        assertTrue("Resume session" in await(activity, "Resume session"))
        // Destroying the activities and forgetting their controllers makes the next start() a
        // fresh MainActivity with a new view model.
        closeActivities()
        started.clear()
        val again = start(launcher())
        click(again, "Speaking")
        await(again, "Resume session")
        click(again, "Resume session")
        assertTrue(sentence in await(again, sentence))
        // A snapshot older than 24 h is dropped.
        closeActivities()
        started.clear()
        runBlocking {
            val stored = repository.loadActiveSession()!!
            // Backdates the stored snapshot by 25 * 3600000 ms, 25 hours, one hour past the
            // 24-hour limit.
            repository.persistActiveSession(stored.copy(createdAtEpochMs = System.currentTimeMillis() - 25 * 3600_000L))
        }
        val later = start(launcher())
        click(later, "Speaking")
        assertTrue(texts(later).toString(), "Start speaking practice" in await(later, "Start speaking practice") && "Resume session" !in texts(later))
        // Opening the hub with the stale snapshot also removes it from the store.
        assertEquals(null, runBlocking { repository.loadActiveSession() })
    }

    @Test
    fun theStoreKeepsFreshSentencesPendingAttemptsAndTheSessionApart() = runBlocking {
        // The Room DAO for the cached sentences and attempts, used directly to check each delete
        // separately.
        val dao = (component.speakingPracticeDatabase.get() as SpeakingPracticeDatabase).speakingPracticeDao()
        val now = System.currentTimeMillis()
        fun sentence(id: Int, at: Long) = SpeakingPracticeSentenceEntity(id = id, text = "Frase $id.", cachedAtEpochMs = at)
        // Sentence 1 was cached 49 hours ago, one hour past the 48-hour cutoff below, and sentence
        // 2 now.
        dao.insertSentences(listOf(sentence(1, now - 49 * 3600_000L), sentence(2, now)))
        fun attempt() = SpeakingPracticeAttemptEntity(sentenceId = 2, score = 90.0, createdAtEpochMs = now)
        // insertAttempt returns the row id, used to mark only the first attempt as synced; the
        // second stays pending.
        val synced = dao.insertAttempt(attempt())
        dao.insertAttempt(attempt())
        dao.updateAttemptSyncState(synced, true, 77, 0, null, false, null)
        repository.persistActiveSession(SpeakingActiveSessionState(listOf(SpeakingSentence(2, "Frase 2.", null, null, null, emptyList(), emptyList(), null)),
            0, 0, 0, 1f, false, emptySet(), emptyMap(), emptyMap(), 0, 0, 0, 0, 0, 1, "auto", "random", now))
        // The 48-hour prune, then the synced attempts, then the session: each removes only its own rows.
        dao.deleteSentencesOlderThan(now - 48 * 3600_000L)
        dao.deleteSyncedAttempts()
        // Only sentence 2 survives, one pending attempt is left, and the stored session still
        // lists sentence 2.
        assertEquals(listOf(2), dao.getRecentSentences(10).map { it.id })
        assertEquals(1, dao.getPendingAttempts().size)
        assertEquals(listOf(2), repository.loadActiveSession()!!.sentences.map { it.id })
        // Clearing the session leaves the cached sentences in place.
        repository.clearActiveSession()
        assertEquals(null, repository.loadActiveSession())
        assertEquals(1, dao.getRecentSentences(10).size)
    }

    /** The recording is a WAV whose speech and a short tail are kept; it is uploaded as FLAC where an encoder exists. */
    @Test
    fun theRecordingIsAWavUploadedAsFlacWhereTheCodecExists() {
        // One second of tone: 16000 samples of 2 bytes each, so 32000 data bytes.
        Microphone.feed(Microphone.tone(1000))
        val recorder = SpeakingAttemptRecorder(app.cacheDir)
        var stopped = false
        // The callback sets stopped when the recording ends by itself; startRecording returns the
        // WAV path.
        val path = recorder.startRecording(SilenceDetectionConfig()) { stopped = true }!!
        // Waits up to 60 rounds of 50 ms for that callback.
        repeat(60) { if (!stopped) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) } }
        assertTrue(stopped)
        // stopRecording(false) after the automatic stop returns the same path.
        assertEquals(path, recorder.stopRecording(false))
        val wav = ByteBuffer.wrap(File(path).readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // One second of tone (16000 samples) plus a sixth of a second of tail, at most.
        val data = wav.getInt(40)
        assertEquals(wav.capacity() - 44, data)
        // Offset 4 holds the RIFF size: the data plus the 36 header bytes after that field.
        assertEquals(data + 36, wav.getInt(4))
        // The upper bound adds a tail of 2666 samples, 16000 / 6 rounded down, at 2 bytes each.
        assertTrue("$data", data in 32000..32000 + 2 * 2666)
        val sentence = SpeakingSentence(1, "Bebo agua por la mañana.", null, null, null, emptyList(), emptyList(), null)
        val wavUpload = runBlocking { repository.transcribeRecording(path, sentence) }!!
        // With no FLAC encoder listed, the WAV is sent as LINEAR16, and the transcript matches the
        // sentence.
        assertEquals("LINEAR16" to "Bebo agua por la mañana.", wavUpload.encoding to wavUpload.transcript)
        ShadowMediaCodecList.reset() // MediaCodecList keeps the list it read first
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("flac-encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                    .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_FLAC, 16000, 1)).build(),
            ).build(),
        )
        // This encoder copies input to output unchanged, so the upload's size equals the PCM data.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_FLAC, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        val flacUpload = runBlocking { repository.transcribeRecording(path, sentence) }!!
        // With the encoder present, the upload is sent as ENCODING_UNSPECIFIED instead of
        // LINEAR16.
        assertEquals("ENCODING_UNSPECIFIED", flacUpload.encoding)
        // The stand-in encoder passes the samples through: the upload is the WAV's data, without its header.
        assertEquals(File(path).length().toInt() - 44, flacUpload.audioBytes)
    }
}
