/*
 * Runs one suspend body per integer task id against a single captured object, so one class can
 * stand in for many small coroutine blocks. invoke picks the body from taskId and casts
 * capturedValue to the type that body expects. Task 13 instead casts invoke's input argument. A
 * mismatched pairing fails with ClassCastException at the cast. Several bodies loop or collect
 * without end and finish only when the calling coroutine is cancelled, while others return a
 * value, a Result or null. label is assigned only by the secondary constructor, which also fixes
 * the task to 13.
 */
package app.coroutines2

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameMillis
import androidx.datastore.preferences.core.MutablePreferences
import androidx.work.CoroutineWorker
import app.audiobook.AudiobookRepository
import app.audiobook.AudiobookSourceRepository
import app.audiobook.AudiobookWithChapters
import app.audiobook.ChapterPoint
import app.audiobook.PlaybackController
import app.common.startSession
import app.ui.lambda.SyncHandle
import app.conversation.ConversationCache
import app.conversation.ConversationTheme
import app.flow.ScreenEffectRunner
import app.image.compose.ViewModelHolder
import app.practice.PlaybackSessionHolder
import app.practice.PlaybackTimerImpl
import app.coroutine2.PracticeRepositoryHolder
import app.coroutine2.PracticeSession
import app.prefs.settings.PreferencesKey
import app.reader.ReaderViewModel
import app.session.SessionRepositoryHolder
import speaking.practice.SpeakingPracticeRepository
import app.state.StateSyncController
import app.sync.SyncRepository
import app.video.VideoRepository
import com.welririo.language.journey.android.MainActivity
import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import com.welririo.language.journey.android.ui.resources.video.VideoIndexDto
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.withContext

/**
 * Runs one of several coroutine bodies, selected by [taskId], on [capturedValue].
 */
class BackgroundTaskContinuation(
    private val capturedValue: Any?,
    private val taskId: Int,
) {
    // Value written to the preference by task 13.
    private var label = 0

    /**
     * Fixes taskId to 13 and leaves capturedValue null, because task 13 takes its target from
     * invoke's input rather than from the captured value.
     */
    constructor(value: Int) : this(null, 13) {
        label = value
    }

    /**
     * Any id outside 0 to 23, negatives included, falls through to runProgressDelay; for example
     * taskId 24 casts capturedValue to ProgressViewModel.
     */
    suspend operator fun invoke(input: Any?): Any? = when (taskId) {
        0 -> runLookupDelay(capturedValue as LookupViewModel2)
        1 -> runFlowLoad(capturedValue as ScreenEffectRunner)
        2 -> runNotesBooks(capturedValue as NotesViewModel)
        3 -> runVideoIndex(capturedValue as VideoRepository)
        4 -> runProgressPoll(capturedValue as ViewModelHolder)
        5 -> runAudiobookLoad(capturedValue as MainActivity)
        6 -> runPauseLoop(capturedValue as PlaybackController)
        7 -> runRecentAudiobook(capturedValue as AudiobookRepository)
        8 -> runAudiobookSources(capturedValue as AudiobookSourceRepository)
        9 -> runVocabularyPage(capturedValue as SavedVocabularyViewModel)
        10 -> runFlowCollect(capturedValue as StateSyncController)
        11 -> runConversationCatalog(capturedValue as ConversationCache)
        12 -> runSessionKeys(capturedValue as SessionRepositoryHolder)
        13 -> runPreferenceWrite(input as MutablePreferences)
        14 -> runCancelJob(capturedValue as Job)
        15 -> runSyncHandle(capturedValue as SyncHandle)
        16 -> runClearSentences(capturedValue as SpeakingPracticeRepository)
        17 -> runThemeCollect(capturedValue as PracticeRepositoryHolder)
        18 -> runPracticeSession(capturedValue as PracticeSession)
        19 -> runPlaybackSession(capturedValue as PlaybackSessionHolder)
        20 -> runSyncRepository(capturedValue as SyncRepository)
        21 -> runNanoTime(capturedValue as Function1<Long, Any?>)
        22 -> runReaderViewModel(capturedValue as ReaderViewModel)
        23 -> runCoroutineWorker(capturedValue as CoroutineWorker)
        else -> runProgressDelay(capturedValue as ProgressViewModel)
    }

    private suspend fun runProgressDelay(c: ProgressViewModel) {
        // debounce passes an update only after 2 s with no newer one, and collectLatest cancels a
        // save still running when another update gets through. For example, updates at 0 ms and
        // 1500 ms produce one save, of the second update, at about 3500 ms.
        c.paragraphUpdates.debounce(2_000).collectLatest { update ->
            c.saveProgress(update)
        }
    }

    private suspend fun runLookupDelay(c: LookupViewModel2) {
        // The 200 ms wait comes before any reset, so cancelling the coroutine during it leaves all
        // of the state below untouched.
        kotlinx.coroutines.delay(200L)
        c.queryState.value = ""
        c.clearResultState()
        c.setSelectionState(null)
        c.setErrorText(null)
        c.setSelectedIndex(null)
        c.setSelectedWord(null)
        c.entriesByWord.value = null
        c.setSearchType(emptyMap())
        c.setSelectedEntry(null)
        c.setHistory(emptyList())
        c.setTranslation(null)
    }

    /**
     * coroutineScope returns only after every child coroutine started inside load has finished.
     */
    private suspend fun runFlowLoad(c: ScreenEffectRunner): Unit =
        coroutineScope { c.load() }

    private suspend fun runNotesBooks(c: NotesViewModel) = c.bookApi.getBooks()

    private suspend fun runVideoIndex(c: VideoRepository): Result<VideoIndexDto> =
        try {
            // A non-success status is turned into an IllegalStateException by error() and caught
            // below, as is a missing body, so both end as Result.failure instead of propagating.
            val response = c.apiService.getVideoIndex("videos/index.php")
            if (response.isSuccessful) {
                Result.success(checkNotNull(response.body()) { "Video index missing body" })
            } else {
                error("Video index HTTP ${response.code()}")
            }
        } catch (exception: Exception) {
            Result.failure(exception)
        }

    private suspend fun runProgressPoll(c: ViewModelHolder) = c.measurement.getMeasurementApiStatus()

    private suspend fun runAudiobookLoad(c: MainActivity): Unit {
        val repository = c.audiobookRepository
        // The lookup runs on the IO dispatcher. A null result shows the missing-audiobook message
        // on Main and returns early without applying anything to the player.
        val snapshot = withContext(Dispatchers.IO) { runRecentAudiobook(repository) } ?: run {
            withContext(Dispatchers.Main) { c.showMissingAudiobook() }
            return
        }
        // Sorting by chapterIndex before mapping hands the player its chapters in index order,
        // whatever order the repository returned them in.
        val playerChapters = snapshot.chapters.sortedBy { it.chapterIndex }.map {
            ChapterPoint(it.startMs, it.endMs, it.chapterIndex)
        }
        withContext(Dispatchers.Main) { c.applyAudiobook(snapshot.audiobook, playerChapters) }
        return
    }

    private suspend fun runPauseLoop(c: PlaybackController) {
        // Publishes every 500 ms until cancelled; delay is where cancellation takes effect.
        while (true) {
            c.publishState(null)
            delay(500L)
        }
    }

    /**
     * The latest audiobook is used only when no recently active one exists. reconcile runs on
     * whichever is found, and the result is null when neither exists.
     */
    private suspend fun runRecentAudiobook(c: AudiobookRepository): AudiobookWithChapters? =
        (c.dao.getMostRecentlyActiveAudiobook() ?: c.dao.getLatestAudiobook())
            ?.let { snapshot -> c.reconcile(snapshot) }

    private suspend fun runAudiobookSources(c: AudiobookSourceRepository) =
        c.dao.getAll().map { entity -> c.toRecord(entity) }

    private suspend fun runVocabularyPage(c: SavedVocabularyViewModel) =
        c.vocabularyApiService.getVocabularyPage(1, c.pageSize)

    private suspend fun runFlowCollect(c: StateSyncController) {
        // flatMapLatest drops the previous value's update stream as soon as snapshotFlow emits a
        // new value, so onUpdate only receives updates for the current value.
        snapshotFlow { c.currentValue() }
            .flatMapLatest { value -> c.updatesFor(value) }
            .collect { update -> c.onUpdate(update) }
    }

    private suspend fun runConversationCatalog(c: ConversationCache): List<ConversationTheme>? {
        val api = c.apiService
        return try {
            val primary = api.getCatalog()
            // The fallback endpoint is tried only when the primary response is unsuccessful. A
            // successful primary response with a null body is not retried, and it leads to null
            // below.
            val catalogDto = if (primary.isSuccessful) primary.body()
            else api.getCatalogFallback().takeIf { it.isSuccessful }?.body()
            // A null catalog or empty themes returns null before anything is written, so the
            // existing catalog file is left as it was.
            if (catalogDto == null || catalogDto.themes.isNullOrEmpty()) return null
            // The new catalog is written before clearStaleFiles runs.
            c.catalogFile.writeText(c.gson.toJson(catalogDto))
            c.clearStaleFiles()
            catalogDto.themes?.mapNotNull(c::toSummary)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            null
        }
    }

    private suspend fun runSessionKeys(c: SessionRepositoryHolder) =
        c.dataStore.data.firstOrNull()?.asMap() ?: emptyMap()

    private fun runPreferenceWrite(prefs: MutablePreferences) {
        // Stores the label given to the secondary constructor; through the primary constructor
        // label stays 0.
        prefs[PreferencesKey.TOKEN] = label
    }

    private suspend fun runCancelJob(c: Job) {
        // join after cancel suspends until the job has completed its cancellation, so this body
        // returns only once the job is finished.
        c.cancel()
        c.join()
    }

    private suspend fun runSyncHandle(c: SyncHandle) {
        var lastValue: Any? = null
        // lastValue starts as null, so the first update receives null as the previous value. For
        // example, emissions A then B give update(null, A) and then update(A, B).
        c.source.get().collect { value ->
            c.update(lastValue, value)
            lastValue = value
        }
    }

    private suspend fun runClearSentences(c: SpeakingPracticeRepository) {
        // Clears the session's sentences before clearing the session itself.
        c.dao.clearActiveSessionSentences(1)
        c.dao.clearActiveSession()
        return
    }

    private suspend fun runThemeCollect(c: PracticeRepositoryHolder) {
        var sessionId: String? = null
        var topicSlug: String? = null
        var difficulty: Int? = null
        // Feedback, notes and the visible index are reset when the session id, the holder's
        // current topicSlug or the difficulty differs from the last recorded one. All three start
        // null, so a first emission with any non-null value also triggers a reset.
        c.source.get().collect { (nextSessionId, activeDifficulty) ->
            val changed = nextSessionId != sessionId || topicSlug != c.topicSlug || activeDifficulty != difficulty
            if (changed) {
                c.sentenceFeedback.set(emptyMap())
                c.notes.set("")
                c.visibleSentenceIndex.set(0)
                sessionId = nextSessionId
                topicSlug = c.topicSlug
                difficulty = activeDifficulty
            }
        }
    }

    private suspend fun runPracticeSession(c: PracticeSession): Unit =
        c.startSession(null)

    private suspend fun runPlaybackSession(c: PlaybackSessionHolder) {
        // Waits for each signal, then stops the timer on the next frame.
        while (true) {
            // receive suspends until the next signal arrives.
            c.stateFlow?.receive()
            if (c.timer != null) {
                // withFrameMillis needs a frame clock in the coroutine context; the empty block
                // only waits for one frame before the timer is stopped.
                withFrameMillis { }
                (c.timer as PlaybackTimerImpl?)?.stop()
            }
        }
    }

    private suspend fun runSyncRepository(c: SyncRepository) {
        c.sync()
    }

    private suspend fun runNanoTime(c: Function1<Long, Any?>): Any? {
        // Waits 16 ms, then passes the current System.nanoTime reading to the callback and returns
        // whatever the callback returns.
        kotlinx.coroutines.delay(16L)
        return c.invoke(System.nanoTime())
    }

    private suspend fun runReaderViewModel(c: ReaderViewModel) {
        // Passes the view model itself to its own callback.
        c.callback.invoke(c)
    }

    private suspend fun runCoroutineWorker(c: CoroutineWorker) {
        // Completes the worker's future with the result of doWork, or with what it threw.
        try {
            val result = c.doWork()
            c.future.set(result)
        } catch (error: Throwable) {
            c.future.setException(error)
        }
    }
}
