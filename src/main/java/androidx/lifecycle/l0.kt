/*
 * Bundles many unrelated suspend bodies into one callable class. Each instance carries up to four
 * untyped argument slots and a viewport height, and invoke uses the fixed case index to pick one
 * private method, which casts those slots back to the types it expects. The secondary constructors
 * fill the slots from the right and leave the leading ones null, so each body must read only the
 * slots its constructor fills. Some bodies create further instances of this class, such as the
 * case 4 handler built by the sharing launcher and the case 11 insert run by the source-adding
 * bodies. Most bodies return Unit, while a few return a row id, a parsed conversation, null or a
 * Result.
 */
package androidx.lifecycle

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import android.widget.Toast
import audiobook.AudiobookScanStatus
import audiobook.AudiobookSource
import audiobook.AudiobookSourceLoader
import app.audiobook.AudiobookSourceRepository
import audiobook.AudiobookSourceType
import chapter.CommentsError
import chapter.CommentsUiState
import chapter.ParagraphTextView
import com.welririo.language.journey.android.R
import com.welririo.language.journey.android.auth.VocabularyDto
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity
import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionEntity
import com.welririo.language.journey.android.data.speaking.SpeakingActiveSessionSentenceEntity
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import conversation.ConversationIndexLoader
import conversation.ConversationRepository
import conversation.ConversationSummary
import dialogue.openConversation
import e2.v1_2
import events.ResourcesEventHandler
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.ui.lambda.j7_2
import app.ui.lambda.r7_2
import app.learner.data.SpeakingAttemptRequest
import app.coroutine2.m1_2
import resources.ImageBytesLoader
import resources.SourceAlreadyExists
import s0.b2_2
import settings.SourceAlreadyAdded
import speaking.PendingSpeakingAttempt
import speaking.practice.SpeakingPracticeRepository
import speaking.SpeakingSessionSnapshot
import speaking.SubmittedAttempt
import t.c2_2
import tasks.AudiobookSourceExistsCheck
import vocabulary.FlashcardCard
import vocabulary.FlashcardUiState
import vocabulary.reloadConversations

/**
 * Several suspend blocks sharing one class; [caseIndex] selects which body runs.
 */
class l0 private constructor(
    val caseIndex: Int,
    var firstArg: Any?,
    var secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    var viewportHeight: Int
) : suspend (Any?) -> Any? {

    /**
     * Fills all four argument slots and starts the viewport height at 0; the continuation is
     * accepted but not stored. Example: l0(repo, uri, type, name, null, 11) puts repo in firstArg
     * and name in fourthArg for the source insert.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<*>?,
        caseIndex: Int
    ) : this(caseIndex, first, second, third, fourth, 0)

    /**
     * Leaves firstArg null, so it suits only cases that never read firstArg, such as case 4, which
     * reads only secondArg through fourthArg.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<*>?,
        caseIndex: Int
    ) : this(caseIndex, null, second, third, fourth, 0)

    /**
     * Leaves both leading slots null, so only bodies that read just thirdArg and fourthArg, such
     * as cases 16 and 17, can be built this way.
     */
    constructor(
        third: Any?,
        fourth: Any?,
        completion: Continuation<*>?,
        caseIndex: Int
    ) : this(caseIndex, null, null, third, fourth, 0)

    /**
     * Builds case 0, with the state in thirdArg and the mutex in fourthArg, matching the casts in
     * runLocked.
     */
    constructor(
        mutex: Mutex,
        state: b2_2,
        completion: Continuation<*>?
    ) : this(0, null, null, state, mutex, 0)

    /**
     * Builds case 1, storing the initializer, the shared reference and the session body in
     * secondArg, thirdArg and fourthArg, as withSession expects.
     */
    constructor(
        sessionInitializer: (Any?) -> Any?,
        reference: AtomicReference<*>,
        session: suspend (Any?) -> Any?,
        completion: Continuation<*>?
    ) : this(1, null, sessionInitializer, reference, session, 0)

    /**
     * Builds the paragraph-reporting case, the only one that sets viewportHeight; index 22 has no
     * branch of its own and reaches the else branch of invoke.
     */
    constructor(
        view: ParagraphTextView,
        paragraphSeparator: Regex,
        scrollState: m1_2,
        viewportHeight: Int,
        onParagraphVisible: (Any?) -> Any?,
        completion: Continuation<*>?
    ) : this(22, view, paragraphSeparator, scrollState, onParagraphVisible, viewportHeight)

    /**
     * Only cases 1 to 4, 19 and 20 use param, and each casts it to its own type, so a param of the
     * wrong type throws ClassCastException; any index outside 0 to 21 runs reportVisibleParagraph.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(param: Any?): Any? =
        when (caseIndex) {
            0 -> runLocked()
            1 -> withSession(param as CoroutineScope)
            2 -> runPointerSession(param as e2.v0_2)
            3 -> onDebounceValue(param as ChannelResult<Any?>)
            4 -> onSharingCommand(param as SharingCommand)
            5 -> launchSharing()
            6 -> collectResourceEvents()
            7 -> loadCollectionCover()
            8 -> addResourcesSource()
            9 -> addSettingsSource()
            10 -> captureScrollImage()
            11 -> insertAudiobookSource()
            12 -> enrichCard()
            13 -> reloadConversationsWithLoading()
            14 -> openConversationScreen()
            15 -> loadConversation()
            16 -> saveActiveSession()
            17 -> submitAttempt()
            18 -> animateToTarget()
            19 -> blink(param as CoroutineScope)
            20 -> runBringIntoView(param as CoroutineScope)
            21 -> showCommentsError()
            else -> reportVisibleParagraph()
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runLocked(): Any? {
        (fourthArg as Mutex).withLock {
            // The whole child scope runs while the mutex is held, so another caller using the same
            // mutex suspends until this body and all its children finish.
            coroutineScope(a0.g_2(thirdArg as b2_2, null, 1) as suspend CoroutineScope.() -> Any?)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun withSession(scope: CoroutineScope): Any? {
        // The reference is shared between invocations and holds at most one current session at a
        // time.
        val reference = thirdArg as AtomicReference<e1.t_2?>
        // The new session pairs the calling scope's job with the value the initializer returns for
        // this scope.
        val session = e1.t_2(scope.coroutineContext.job, (secondArg as (Any?) -> Any?)(scope))
        // The swap happens first, and then the previous session's job is cancelled and joined, so
        // the older body has fully stopped before the new body runs; with no previous session
        // nothing is cancelled.
        reference.getAndSet(session)?.a?.cancelAndJoin()
        try {
            // The body receives the value that the session holds from the initializer, and
            // whatever the body returns becomes the result.
            return (fourthArg as suspend (Any?) -> Any?)(session.b)
        } finally {
            // compareAndSet clears the slot only while it still holds this session, so a newer
            // session that replaced it in the meantime is left in place.
            reference.compareAndSet(session, null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runPointerSession(scope: e2.v0_2): Any? =
        coroutineScope(
            n0_2(scope, secondArg as (Any?) -> Any?, thirdArg as f0.c_2, fourthArg as f0.p_2, null, 6)
                as suspend CoroutineScope.() -> Any?
        )

    @Suppress("UNCHECKED_CAST")
    private suspend fun onDebounceValue(result: ChannelResult<Any?>): Any? {
        // Keeps the latest value across calls, so a value received earlier is still available when
        // the channel later reports failure.
        val lastValue = thirdArg as Ref.ObjectRef<Any?>
        val downstream = fourthArg as FlowCollector<Any?>
        // A successful receive only replaces the stored value and emits nothing.
        result
            .onSuccess { lastValue.element = it }
            .onFailure { cause ->
                cause?.let { throw it }
                // A closed channel still delivers the last value it held.
                val pending = lastValue.element
                // A failure with a cause rethrows it; a failure without one flushes the stored
                // value, and a stored value identical to gf.c_2.b goes out as null, while a plain
                // null means there is nothing to emit.
                if (pending != null) {
                    downstream.emit(if (pending === gf.c_2.b) null else pending)
                }
                // After the flush the slot holds gf.c_2.d instead of the value that was just
                // emitted.
                lastValue.element = gf.c_2.d
            }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun onSharingCommand(command: SharingCommand): Any? {
        // Runs under collectLatest in launchSharing, so each new command cancels the handler of
        // the previous command before this one starts.
        val shared = thirdArg as MutableStateFlow<Any?>
        when (command) {
            // START collects upstream into the shared flow until the next command cancels this
            // handler.
            SharingCommand.START -> (secondArg as Flow<Any?>).collect(shared)
            // STOP needs no work here, because a START collection that is still running is
            // cancelled when this command arrives.
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                // A stored value identical to ff.q0_2.a resets the replay cache; any other stored
                // value is pushed back in with tryEmit, which does not suspend on a
                // MutableStateFlow.
                if (fourthArg === ff.q0_2.a) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(fourthArg)
                }
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun launchSharing(): Any? {
        // Eagerly collects at once; Lazily waits for the first subscriber and then collects with
        // no stop command. Any other strategy turns subscriber counts into commands, and
        // distinctUntilChanged drops repeats. Example: START, START, STOP results in two handler
        // runs, START and then STOP.
        val started = firstArg as SharingStarted
        val upstream = secondArg as Flow<Any?>
        val shared = thirdArg as MutableStateFlow<Any?>
        when {
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                // first suspends until the subscription count is above zero.
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
            }
            else -> started.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest(l0(upstream, shared, fourthArg, null, 4) as suspend (SharingCommand) -> Unit)
        }
        return Unit
    }

    /**
     * Uses collectLatest, so a new event cancels any earlier event whose handling is still
     * running; this suspends until the event flow ends or the caller is cancelled.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun collectResourceEvents(): Any? {
        (firstArg as ResourcesViewModel).events.collectLatest(
            ResourcesEventHandler(secondArg as e.i_2, thirdArg as e.i_2, fourthArg as Context, null, 3)
                as suspend (Any?) -> Unit
        )
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadCollectionCover(): Any? {
        val context = thirdArg as Context
        // The image bytes are read on the IO dispatcher, and a null result means they could not be
        // read.
        val bytes = withContext(
            Dispatchers.IO,
            ImageBytesLoader(context, fourthArg as Uri, null, 1) as suspend CoroutineScope.() -> ByteArray?
        )
        // On success the cover is stored for the collection id in secondArg; otherwise the toast
        // is shown after returning to the caller's dispatcher.
        if (bytes != null) {
            (firstArg as ResourcesViewModel).updateCollectionCover(secondArg as Long, bytes)
        } else {
            Toast.makeText(context, "Unable to load selected image", Toast.LENGTH_SHORT).show()
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun addResourcesSource(): Any? {
        val viewModel = firstArg as ResourcesViewModel
        val uri = secondArg as String
        val name = thirdArg as String
        // Checks on IO whether a source with this uri already exists; if it does, an event naming
        // the source is emitted and nothing is inserted or scanned.
        val exists = withContext(
            Dispatchers.IO,
            AudiobookSourceExistsCheck(viewModel.audiobookSourceRepository, uri, null, 8)
                as suspend CoroutineScope.() -> Boolean
        )
        if (exists) {
            viewModel._events.emit(SourceAlreadyExists(name))
            return Unit
        }
        // Runs case 11 of this class on IO to insert the source, then reads the result as a Number
        // and widens it with toLong for the loader.
        val id = withContext(
            Dispatchers.IO,
            l0(viewModel.audiobookSourceRepository, uri, fourthArg as AudiobookSourceType, name, null, 11)
        ) as Number
        // Loads the inserted row again by id; a scan starts only when the row is found.
        val source = withContext(
            Dispatchers.IO,
            AudiobookSourceLoader(viewModel.audiobookSourceRepository, id.toLong(), null, 1)
                as suspend CoroutineScope.() -> AudiobookSource?
        )
        if (source != null) {
            viewModel.audiobookScanner.scan(source)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun addSettingsSource(): Any? {
        val viewModel = firstArg as SettingsViewModel
        val uri = secondArg as String
        val name = thirdArg as String
        val exists = withContext(
            Dispatchers.IO,
            AudiobookSourceExistsCheck(viewModel.audiobookSourceRepository, uri, null, 8)
                as suspend CoroutineScope.() -> Boolean
        )
        if (exists) {
            viewModel._events.emit(SourceAlreadyAdded(name))
            return Unit
        }
        // The insert again goes through case 11, which returns the DAO result used here as the new
        // id.
        val id = withContext(
            Dispatchers.IO,
            l0(viewModel.audiobookSourceRepository, uri, fourthArg as AudiobookSourceType, name, null, 11)
        ) as Number
        val source = withContext(
            Dispatchers.IO,
            AudiobookSourceLoader(viewModel.audiobookSourceRepository, id.toLong(), null, 1)
                as suspend CoroutineScope.() -> AudiobookSource?
        )
        if (source != null) {
            viewModel.audiobookScanner.scan(source)
        }
        return Unit
    }

    private suspend fun captureScrollImage(): Any? {
        val callback = firstArg as j2.d_2
        val session = secondArg as ScrollCaptureSession
        val rect = thirdArg as Rect
        // Copies the rect's edges into a new area in left, top, right, bottom order.
        val captureArea = y2.o_2(rect.left, rect.top, rect.right, rect.bottom)
        // The callee takes the continuation as its last argument.
        val captured = suspendCoroutineUninterceptedOrReturn<y2.o_2> { continuation ->
            j2.d_2.a(callback, session, captureArea, continuation)
        }
        // Runs only after the capture call resumes with its result, which is converted by l1.l0.w
        // before it is handed over with the consumer.
        g1.a_2.t(fourthArg as Consumer<*>, l1.l0.w(captured))
        return Unit
    }

    private suspend fun insertAudiobookSource(): Any? {
        // The creation time is taken once and stored in the new entity.
        val now = System.currentTimeMillis()
        val dao = (firstArg as AudiobookSourceRepository).dao
        // Passes 0 for the key and starts the source in IDLE scan status, with the last two fields
        // null.
        val entity = AudiobookSourceEntity(
            0L,
            secondArg as String,
            thirdArg as AudiobookSourceType,
            fourthArg as String,
            now,
            AudiobookScanStatus.IDLE,
            null,
            null
        )
        // The DAO result is returned unchanged, and the source-adding cases read it as the new row
        // id.
        return dao.upsert(entity)
    }

    private suspend fun enrichCard(): Any? {
        // Enriches the card, applies the primary fallbacks, and only then writes the result into
        // state.
        val viewModel = secondArg as FlashcardViewModel
        val enriched = viewModel.maybeEnrichCard(thirdArg as VocabularyDto, fourthArg as FlashcardCard)
        val card = viewModel.ensurePrimaryFallbacks(enriched)
        viewModel._state.update { state ->
            val current = (state as FlashcardUiState).currentCard
            // Replaces the card only if the card on screen has the same id. Example: if the
            // current card is id 7 and the enriched card is id 7, it is swapped in; if the user
            // has moved on to id 8, state stays unchanged.
            if (current != null && current.id == card.id) state.copy(currentCard = card) else state
        }
        return Unit
    }

    private suspend fun reloadConversationsWithLoading(): Any? {
        val loading = firstArg as s0.s0_2
        // The loading flag is set before the reload and cleared in finally, so it returns to false
        // even if the reload throws or is cancelled.
        loading.value = true
        try {
            reloadConversations(secondArg as ConversationRepository, thirdArg as s0.s0_2, fourthArg as s0.s0_2, true)
        } finally {
            loading.value = false
        }
        return Unit
    }

    private suspend fun openConversationScreen(): Any? {
        // Passes the repository, the conversation id and both state holders straight through, with
        // false as the final flag.
        openConversation(
            firstArg as ConversationRepository,
            secondArg as String,
            thirdArg as s0.s0_2,
            fourthArg as s0.s0_2,
            false
        )
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadConversation(): Any? {
        val repository = thirdArg as ConversationRepository
        // Uses the summary from secondArg if one is given; otherwise it loads the whole index on
        // IO and looks for the id in fourthArg, and the method returns null if nothing matches.
        val summary = (secondArg as ConversationSummary?) ?: run {
            val all = withContext(
                Dispatchers.IO,
                ConversationIndexLoader(repository, null, 0) as suspend CoroutineScope.() -> Iterable<*>
            )
            val id = fourthArg as String
            all.firstOrNull { (it as ConversationSummary).id == id } as ConversationSummary? ?: return null
        }
        // Removes one leading slash and adds the folder prefix only when it is missing. Example:
        // "/a/b.json" becomes "conversations/a/b.json", while "conversations/x.json" stays as it
        // is.
        val relativePath = summary.path.removePrefix("/")
        val assetPath =
            if (!relativePath.startsWith("conversations")) "conversations/$relativePath" else relativePath
        // Any failure while opening, reading or parsing the asset returns null instead of
        // throwing; the stream is closed by use in every case.
        return runCatching {
            repository.context.assets.open(assetPath).use { stream ->
                val json = BufferedReader(InputStreamReader(stream)).readText()
                repository.parseConversation(JSONObject(json), summary)
            }
        }.getOrNull()
    }

    private suspend fun saveActiveSession(): Any? {
        val snapshot = thirdArg as SpeakingSessionSnapshot
        val dao = (fourthArg as SpeakingPracticeRepository).dao
        // Passes 0 for the row key and copies the completed indices into a list for storage.
        val session = SpeakingActiveSessionEntity(
            0,
            snapshot.sessionId,
            snapshot.mode,
            snapshot.title,
            snapshot.level,
            snapshot.language,
            snapshot.totalSentences,
            snapshot.currentIndex,
            snapshot.startedAt,
            snapshot.updatedAt,
            snapshot.completedIndices.toList(),
            snapshot.correctCount,
            snapshot.attemptCount,
            snapshot.averageScore,
            snapshot.bestScore,
            snapshot.streak,
            snapshot.elapsedSeconds,
            snapshot.finished
        )
        // Each sentence stores its position in the snapshot as its index, and the fifth field is
        // always null here.
        val sentences = snapshot.sentences.mapIndexed { index, sentence ->
            SpeakingActiveSessionSentenceEntity(
                session.sessionId,
                index,
                sentence.text,
                sentence.translation,
                null,
                sentence.audioPath,
                sentence.phonetics,
                sentence.score,
                sentence.attemptCount,
                sentence.completed,
                sentence.feedback
            )
        }
        // Clears this session's sentences, then the active session, then inserts the new session
        // row before its sentences, so sentence rows are written only after their session row
        // exists.
        dao.clearActiveSessionSentences(session.sessionId)
        dao.clearActiveSession()
        dao.insertActiveSession(session)
        // With no sentences, only the session row is written.
        if (sentences.isEmpty()) {
            return Unit
        }
        dao.insertActiveSessionSentences(sentences)
        return Unit
    }

    private suspend fun submitAttempt(): Any? {
        val repository = fourthArg as SpeakingPracticeRepository
        val pending = thirdArg as PendingSpeakingAttempt
        // Copies the pending fields in order, with 0 fixed in the seventh position.
        val request = SpeakingAttemptRequest(
            pending.sentenceId,
            pending.score,
            pending.transcript,
            pending.durationMs,
            pending.audioPath,
            pending.sessionId,
            0,
            pending.details,
            pending.attemptIndex,
            pending.feedback
        )
        // Captures any exception from the call so it can be recorded, but a cancellation is
        // rethrown so the coroutine still stops.
        val result = runCatching { repository.api.submitPracticeAttempt(request) }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val response = result.getOrNull()
        // A thrown call and a non-success response are handled alike: the failure is recorded with
        // the error body or the exception message, and a failed Result is returned with that
        // exception or a generic RuntimeException.
        if (response == null || !response.isSuccessful) {
            val error = response?.errorBody()?.string() ?: result.exceptionOrNull()?.message
            repository.recordSubmission(pending, false, null, error)
            return Result.failure<SubmittedAttempt>(
                result.exceptionOrNull() ?: RuntimeException("Failed to submit attempt")
            )
        }
        // A successful response with an empty body still counts as success, with null attempt and
        // session ids.
        val body = response.body()
        val attemptId = body?.attempt_id
        val sessionId = body?.session_id
        repository.recordSubmission(pending, true, attemptId, null)
        return Result.success(SubmittedAttempt(attemptId, sessionId))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun animateToTarget(): Any? {
        val target = firstArg
        val transition = secondArg as q.c_2
        // If the target already equals the transition's current value, nothing runs, including the
        // callback.
        if (target == transition.e.value) {
            return Unit
        }
        // Reads the spec from its state holder at call time. After the animation call resumes, the
        // callback in fourthArg's state, if set, receives transition.d().
        val spec = (thirdArg as s0.s0_2).value as q.j_2
        // The last argument is the defaults mask of the called bridge.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            q.c_2.c(transition, target, spec, null, continuation, 12)
        }
        ((fourthArg as s0.s0_2).value as ((Any?) -> Any?)?)?.invoke(transition.d())
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun blink(scope: CoroutineScope): Any? {
        // Alpha starts at 1 and is shared with the frame callback built on each pass, which can
        // change it.
        val alpha = Ref.FloatRef()
        alpha.element = 1.0f
        // Has no normal exit: the loop ends only on cancellation or when a call throws.
        while (true) {
            val onFrame = androidx.navigation.s_2(thirdArg as s0.s0_2, fourthArg as q.g0_2, alpha, scope, 3)
            // Frames come straight from the context's frame clock; a policy element in the context is rejected.
            if (coroutineContext[v1_2.a] != null) {
                throw ClassCastException()
            }
            // Hands the frame callback to the object obtained from the current context; the next
            // check reads alpha after that call returns.
            s0.d_2.J(coroutineContext).i(onFrame)
            // When alpha is exactly 0, waits for the first value of the scope-based flow that
            // passes the q.f0_2 predicate before the next pass.
            if (alpha.element == 0.0f) {
                s0.d_2.Y(o8.e_2(scope, 5)).first(q.f0_2(2, null) as suspend (Any?) -> Boolean)
            }
        }
    }

    private suspend fun runBringIntoView(scope: CoroutineScope): Any? {
        val node = secondArg as t.j_2
        val requests = node.E
        val animationJob = scope.coroutineContext.job
        var cancellation: CancellationException? = null
        try {
            try {
                // J is set before the work starts, and the finally block clears J and H whatever
                // the outcome.
                node.J = true
                // Runs the n0_2 body with r.v0_2.Default and passes the job of the surrounding
                // scope into it.
                node.B.e(
                    r.v0_2.Default,
                    n0_2(thirdArg as c2_2, node, fourthArg as t.e_2, animationJob, null, 13)
                )
                // Reached only when the work finishes without throwing.
                requests.e()
            } catch (exception: CancellationException) {
                // Keeps the cancellation so the finally block can pass it to requests; any other
                // exception propagates, and requests then receives null.
                cancellation = exception
                throw exception
            }
        } finally {
            node.J = false
            requests.b(cancellation)
            node.H = false
        }
        return Unit
    }

    private suspend fun showCommentsError(): Any? {
        val snackbar = secondArg as j7_2
        val viewModel = thirdArg as CommentsViewModel
        // A Retry action is offered only when the error is retryable and a pending comment still
        // exists; otherwise only the message is shown.
        val error = firstArg as CommentsError
        // The last argument is the defaults mask of the called bridge: 12 keeps the action label
        // that a retryable error passes, 14 leaves it out.
        val result =
            if (error.isRetryable && ((fourthArg as s0.s0_2).value as CommentsUiState).pendingComment != null) {
                val message = error.message
                suspendCoroutineUninterceptedOrReturn<r7_2> { continuation ->
                    j7_2.b(snackbar, message, "Retry", continuation, 12)
                }
            } else {
                val message = error.message
                suspendCoroutineUninterceptedOrReturn<r7_2> { continuation ->
                    j7_2.b(snackbar, message, continuation, 14)
                }
            }
        // If the user took the action, the request is retried; any other result clears the error.
        if (result == r7_2.ActionPerformed) {
            viewModel.retry()
        } else {
            viewModel.clearError()
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun reportVisibleParagraph(): Any? {
        val view = firstArg as ParagraphTextView
        val scrollState = thirdArg as m1_2
        try {
            // Reports nothing when the view has no layout or its text is blank.
            val layout = view.layout
            if (layout != null) {
                val content = view.text?.toString() ?: ""
                if (!content.isBlank()) {
                    val starts = ArrayList<Int>()
                    // Collects paragraph starts: 0 first, then the offset just past each separator
                    // match. Example: "ab\n\ncd" with a separator that matches at 2..3 gives
                    // starts [0, 4].
                    var start = 0
                    for (match in (secondArg as Regex).findAll(content)) {
                        starts.add(start)
                        start = match.range.last + 1
                    }
                    // The last start is added even when it equals the text length, so text ending
                    // in a separator gets an empty final paragraph.
                    if (start <= content.length) {
                        starts.add(start)
                    }
                    // The viewport runs from the scroll offset down by viewportHeight, and a
                    // negative height counts as 0.
                    val viewportTop = scrollState.a.m()
                    val viewportBottom = scrollState.a.m() + (if (viewportHeight < 0) 0 else viewportHeight)

                    // Paragraph index -> text offset, as stored on the view.
                    val anchors = (view.getTag(R.id.paragraph_anchor_map) as? Map<*, *>)?.entries?.mapNotNull { (key, value) ->
                        val index = when (key) {
                            is Number -> key.toInt()
                            is String -> key.toIntOrNull()
                            else -> null
                        }
                        // Keys and values may be numbers or numeric strings; an entry that fails
                        // to convert is dropped.
                        val offset = when (value) {
                            is Number -> value.toInt()
                            is String -> value.toIntOrNull()
                            else -> null
                        }
                        if (index != null && offset != null) Pair(index, offset) else null
                    }?.toMap()

                    var paragraph: Int? = null
                    // Anchors are checked first; if several are visible, the last one in map
                    // iteration order wins, not the one nearest the top.
                    if (anchors != null && anchors.isNotEmpty()) {
                        var visibleAnchor: Pair<Int, Int>? = null
                        for ((index, offset) in anchors) {
                            try {
                                // Offsets past the end of the text are clamped, and an anchor
                                // whose lookup throws is skipped.
                                val line = layout.getLineForOffset(minOf(offset, layout.text.length))
                                val top = view.top + layout.getLineTop(line)
                                // The +1 lets an anchor whose top is one pixel above the viewport
                                // still count as visible.
                                if (top <= viewportBottom && top + 1 >= viewportTop) {
                                    visibleAnchor = Pair(index, offset)
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        paragraph = visibleAnchor?.first
                    }

                    // Used when there are no anchors or none is visible: each paragraph's span,
                    // from the top of its first line to the bottom of its last line, is tested for
                    // overlap, and the last overlapping index wins.
                    if (paragraph == null) {
                        val count = starts.size
                        for (index in 0 until count) {
                            val offset = minOf(starts[index], layout.text.length)
                            val lineTop = view.top + layout.getLineTop(layout.getLineForOffset(offset))
                            val next = index + 1
                            // A paragraph ends one character before the next start, or at the last
                            // character of the text, and maxOf keeps the end at 0 or above.
                            // Example: starts [0, 4] in 6 characters give ends 3 and 5.
                            val end = maxOf((if (next < starts.size) starts[next] else content.length) - 1, 0)
                            val lineBottom = view.top + layout.getLineBottom(layout.getLineForOffset(end))
                            if (lineBottom >= viewportTop && lineTop <= viewportBottom) {
                                paragraph = index
                            }
                        }
                    }

                    // The callback runs only when a paragraph was found; any exception along the
                    // way is swallowed, so nothing is reported.
                    if (paragraph != null) {
                        (fourthArg as (Any?) -> Any?)(paragraph)
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return Unit
    }
}
