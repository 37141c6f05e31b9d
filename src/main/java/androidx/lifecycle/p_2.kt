/*
 * Runs one of twenty-three small coroutine bodies chosen by the integer a, each reading its inputs
 * from b and c. A caller keeps a template instance, and each invoke(p1, p2) goes through create,
 * which makes a fresh p_2 with the same a and, for bodies that take the call argument, stores p1
 * in b. invokeSuspend then switches on a and runs that body once. The bodies cover lifecycle-scope
 * registration, swipe and reader state, playlist navigation, preference writes, word and phrase
 * session tracking, and running a Callable or a block and reporting its outcome.
 */
package androidx.lifecycle

import app.session.PhraseSession
import app.session.PhraseSessionTracker
import app.session.PracticePhrase
import app.session.WordUsageTracker
import audiobook.AudiobookRepositoryHolder
import blocks.SuspendBlocks
import coroutines.a2
import coroutines.e2_2
import app.playback.CollapseUpdate
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import app.conversation.ChoiceItem
import app.conversation.ConversationTheme
import app.dispatch2.DispatchLambda
import java.time.Instant
import java.time.ZoneId
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.video.AudioBookDetails
import media.Playlist
import app.video.ProgressState
import app.video.WordDetails
import navactions.NavOptionsLambdas
import app.prefs.tuning.NotificationPreferencesKeys
import player.PlayerStateCallback
import app.reader2.ChapterReaderState
import s0.s0_2
import app.prefs.settings.AppLanguage
import app.prefs.settings.SessionKeys
import app.prefs.settings.ThemeMode
import stateactions.StateActions
import strings.StringJoins
import app.navigation2.SwipeState
import tabs.LibraryTab
import vocabulary.VocabularyCard
import vocabulary.VocabularyScreensKt

/**
 * Several suspend lambda bodies merged into one class; [a] selects the body,
 * [b] and [c] hold its captured values.
 */
public class p_2 : me.i_2, (Any?, Any?) -> Any? {
    /**
     * Body selector. Both create and invokeSuspend switch on it, so a new value must be added to
     * both; any value above 21 falls through to the reader chapter body.
     */
    public val a: Int
    /**
     * Mutable because create assigns the call argument here after construction; the two-value
     * constructor leaves it null until then.
     */
    public var b: Any?
    public val c: Any?

    @Suppress("UNCHECKED_CAST")
    public constructor(o1: Any?, o2: Any?, completion: Continuation<*>?, i: Int) : super(2, completion as Continuation<Any?>?) {
        // Used for bodies whose two inputs are both captured when the instance is built, such as
        // 1, 4 and 6.
        a = i
        b = o1
        c = o2
    }

    /**
     * Used for bodies whose first input arrives as the call argument; c keeps the captured value
     * and create fills b.
     */
    @Suppress("UNCHECKED_CAST")
    public constructor(o1: Any?, completion: Continuation<*>?, i: Int) : super(2, completion as Continuation<Any?>?) {
        a = i
        c = o1
        b = null
    }

    /**
     * Each call gets a new instance, so invocations never share b. Example: a template with a = 19
     * and c holding an AppLanguage yields a new a = 19 instance whose b is the value passed in,
     * the preferences object the body writes to.
     */
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (a) {
            0 -> p_2(c, completion, 0).also { it.b = value }
            // Body 1 casts c to String here, so a non-String text fails with ClassCastException
            // when the instance is created, before the body runs.
            1 -> p_2(b, c as String, completion, 1)
            2 -> p_2(c, completion, 2).also { it.b = value }
            3 -> p_2(c, completion, 3).also { it.b = value }
            4 -> p_2(b, c, completion, 4)
            5 -> p_2(c, completion, 5).also { it.b = value }
            6 -> p_2(b, c, completion, 6)
            7 -> p_2(c, completion, 7).also { it.b = value }
            8 -> p_2(b, c, completion, 8)
            9 -> p_2(b, c, completion, 9)
            10 -> p_2(b, c, completion, 10)
            11 -> p_2(b, c, completion, 11)
            12 -> p_2(c, completion, 12).also { it.b = value }
            13 -> p_2(c, completion, 13).also { it.b = value }
            14 -> p_2(b, c, completion, 14)
            15 -> p_2(b, c, completion, 15)
            16 -> p_2(b, c, completion, 16)
            17 -> p_2(b, c, completion, 17)
            18 -> p_2(c, completion, 18).also { it.b = value }
            19 -> p_2(c, completion, 19).also { it.b = value }
            20 -> p_2(c, completion, 20).also { it.b = value }
            21 -> p_2(c, completion, 21).also { it.b = value }
            else -> p_2(b, c, completion, 22)
        }
    }

    /**
     * p2 must be the caller's continuation; the return value is whatever the chosen body returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val block = create(p1, p2 as Continuation<*>?) as p_2
        return block.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (a) {
            0 -> {
                // When X0() compares at or above n_2.INITIALIZED, the scope object is passed to
                // S0. Otherwise the Job of the running scope is cancelled.
                val scope = b as CoroutineScope
                val scopeImpl = c as q_2
                val lifecycle = scopeImpl.a
                if (lifecycle.X0().compareTo(n_2.INITIALIZED) >= 0) {
                    lifecycle.S0(scopeImpl)
                } else {
                    val job = scope.coroutineContext[Job]
                    job?.cancel(null)
                }
                Unit
            }
            1 -> {
                val state = b as SwipeState
                val text = c as String
                // The text is set before refresh, so refresh sees the new value.
                state.text.setValue(text)
                state.refresh()
                Unit
            }
            2 -> {
                // The pair is split into two separate arguments.
                val update = b as CollapseUpdate
                (c as SwipeState).onCollapseUpdate(update.first, update.second)
                Unit
            }
            3 -> {
                val context = (b as CoroutineScope).coroutineContext
                val block = c as DispatchLambda
                try {
                    // The f field is filled from the calling context before the loop. The finally
                    // block calls l() after the block even when the block throws.
                    val threadState = e2_2()
                    threadState.f = cf.g0_2.p(cf.g0_2.m(context), true, threadState)
                    val stateUpdater = e2_2.i
                    // Mark the thread as working unless an interrupt is already pending, then run the block.
                    while (true) {
                        // A state of 0 is claimed with compareAndSet and re-read if another thread
                        // changed it in between; states 2 and 3 go straight to running the block.
                        val state = stateUpdater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                e2_2.m(state)
                                throw NullPointerException()
                            }
                        } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            return block.invoke()
                        } finally {
                            threadState.l()
                        }
                    }
                } catch (ex: InterruptedException) {
                    // An interrupt during the block is rethrown as CancellationException with the
                    // InterruptedException as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(ex)
                }
            }
            4 -> {
                // Books are fetched only while the selected tab is BOOKS; other tabs leave the
                // view model untouched.
                if ((c as s0_2<*>).value == LibraryTab.BOOKS) {
                    (b as LibraryViewModel).fetchBooks()
                }
                Unit
            }
            5 -> {
                val state = b as e4.u0_2
                // Returns a Boolean that is true only when b is an e4.e_2 whose a is at most c's
                // a. Example: b.a = 3 and c.a = 5 give true, and b.a = 6 gives false.
                state is e4.e_2 && state.a <= (c as e4.u0_2).a
            }
            6 -> {
                // Any non-null Long resets the flag to false; null leaves it unchanged.
                if (b as Long? != null) {
                    (c as s0_2<Boolean>).setValue(java.lang.Boolean.FALSE)
                }
                Unit
            }
            7 -> {
                val scope = b as CoroutineScope
                val holder = c as AudiobookRepositoryHolder
                // The current job is taken and cleared in one step, and the previous job is handed
                // to the new job's block.
                val previousJob = holder.currentJob.getAndSet(null) as Job?
                val jobRef = holder.currentJob
                val newJob: a2 = cf.g0_2.u(scope, null, SuspendBlocks(previousJob, holder, null, 18), 3)
                var installed = false
                // Returns true when the new job lands in the empty slot. If another caller stored
                // a job first, it returns false, and it retries only when the slot is back to null
                // by the time it is read.
                while (true) {
                    if (jobRef.compareAndSet(null, newJob)) {
                        installed = true
                    } else if (jobRef.get() == null) {
                        continue
                    }
                    return installed
                }
            }
            8 -> {
                (b as ResourcesViewModel).loadPlaylist((c as AudioBookDetails).playlistId)
                Unit
            }
            9 -> {
                val playerView = b as xd.l_2
                val playerState = c as s0_2<Any?>
                // When legacyView.d is set, the player is read and published at once; otherwise
                // the callback is added to legacyView.f.
                val callback = PlayerStateCallback(playerState)
                val legacyView = playerView.b
                if (legacyView.d) {
                    val player = legacyView.a.`getYoutubePlayer$core_release`()
                    playerState.setValue(player)
                } else {
                    legacyView.f.add(callback)
                }
                Unit
            }
            10 -> {
                // c is updated only while the progress state is not active.
                if (!(b as ProgressState).active) {
                    StateActions.update(c as s0_2<Any?>)
                }
                Unit
            }
            11 -> {
                val playlist = b as Playlist
                val playlistId = playlist.playlistId
                val videoId = (he.n_2.Y0(playlist.videos) as WordDetails).videoId
                // Example: playlist id p1 and a video id v9 taken from Y0's result give the route
                // videoPlayer/p1/v9.
                val route = StringJoins.concat(StringBuilder("videoPlayer/"), playlistId, "/", videoId)
                (c as androidx.navigation.f0_2).n(route, NavOptionsLambdas(playlist, 6))
                Unit
            }
            12 -> {
                // Collects the string field a of every stored key so the migration set can be
                // compared by name.
                val keys = (b as i4.b_2).a().keys
                val capacity = he.p_2.K0(keys)
                val existingKeys = ArrayList<String>(capacity)
                for (key in keys) {
                    existingKeys.add(key.a)
                }
                val keysToMigrate = c as Set<*>
                var shouldMigrate = false
                // The h4.j_2.a set always means migrate. Otherwise any name missing from the
                // stored keys means migrate, and an empty set means no migration. Example: set {x,
                // y} with stored [x] gives true; with stored [x, y] it gives false.
                if (keysToMigrate !== h4.j_2.a) {
                    if (keysToMigrate.isEmpty().not()) {
                        val iterator = keysToMigrate.iterator()
                        do {
                            if (!iterator.hasNext()) {
                                return shouldMigrate
                            }
                        } while (existingKeys.contains(iterator.next() as String))
                        shouldMigrate = true
                    }
                } else {
                    shouldMigrate = true
                }
                shouldMigrate
            }
            13 -> {
                val scope = b as CoroutineScope
                throw NullPointerException()
            }
            14 -> {
                // A null tracker, session or route leaves all counts unchanged, and a route for
                // which bf.k_2.f0 returns true is not counted.
                val tracker = b as WordUsageTracker?
                if (tracker != null) {
                    val destination = c as androidx.navigation.a0_2?
                    val route: String? = destination?.i
                    val session = tracker.session
                    if (session != null && route != null) {
                        var key: String? = null
                        if (!bf.k_2.f0(route)) {
                            key = route
                        }
                        if (key != null) {
                            val counts = session.routeCounts
                            val count = counts[key]
                            // A route seen for the first time starts at 0 and becomes 1; a count
                            // of 4 becomes 5.
                            counts[key] = (count ?: 0) + 1
                        }
                    }
                }
                Unit
            }
            15 -> {
                val textState = c as s0_2<String>
                val text = VocabularyScreensKt.displayText(b as VocabularyCard)
                // Writes only when displayText is non-null and differs from the current value, so
                // an unchanged card causes no state write.
                if (text != null && text != textState.value) {
                    textState.setValue(text)
                }
                Unit
            }
            16 -> {
                val continuation = c as cf.n_2
                try {
                    // Any Throwable from call() is delivered to the continuation as a failed
                    // Result instead of escaping the body.
                    continuation.resumeWith(Result.success((b as Callable<*>).call()))
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                }
                Unit
            }
            17 -> {
                val theme = b as ConversationTheme?
                if (theme != null) {
                    val themeId = theme.id
                    val tracker = c as PhraseSessionTracker?
                    if (tracker != null) {
                        // The timestamp is taken before any session change and becomes the new
                        // session's start time.
                        val instant = Instant.now()
                        val current = tracker.currentSession
                        // Nothing changes while a session for the same theme is open. A session
                        // for a different theme is ended before its replacement is built.
                        if (current == null || current.themeId != themeId) {
                            if (current != null && current.themeId != themeId) {
                                tracker.endSession()
                            }
                            // Keys are positions in choices, and entries with empty converted text
                            // are skipped. Example: choices whose converted texts are Hi, empty
                            // and Bye give keys 0 and 2 and a phraseCount of 2.
                            val phrases = LinkedHashMap<Int, PracticePhrase>()
                            val choices = theme.choices
                            val size = choices.size
                            var index = 0
                            var position = 0
                            while (position < size) {
                                val choice = choices[position]
                                position++
                                val nextIndex = index + 1
                                if (index < 0) {
                                    he.o_2.J0()
                                    throw NullPointerException()
                                }
                                val text = bf.k_2.u0((choice as ChoiceItem).text).toString()
                                if (text.length > 0) {
                                    phrases[index] = PracticePhrase(index, text)
                                }
                                index = nextIndex
                            }
                            // Each new session gets a random UUID and an empty answers map.
                            val sessionId = UUID.randomUUID().toString()
                            val title = theme.title
                            val phraseCount = phrases.size
                            val description = theme.description
                            val tags = theme.tags
                            val answers = LinkedHashMap<Any?, Any?>()
                            tracker.currentSession = PhraseSession(sessionId, themeId, title, phraseCount, description, tags, instant, phrases, answers)
                        }
                    }
                }
                Unit
            }
            18 -> {
                val preferences = b as i4.b_2
                (c as (i4.b_2) -> Any?).invoke(preferences)
                Unit
            }
            19 -> {
                (b as i4.b_2).e(SessionKeys.language, (c as AppLanguage).code)
                Unit
            }
            20 -> {
                (b as i4.b_2).e(SessionKeys.themeMode, (c as ThemeMode).id)
                Unit
            }
            21 -> {
                (b as i4.b_2).e(NotificationPreferencesKeys.timeZone, (c as ZoneId).id)
                Unit
            }
            else -> {
                val viewModel = b as ReaderMediaViewModel
                val readerState = c as s0_2<ChapterReaderState>
                // Passes the chapter from the reader state's current value to the view model.
                viewModel.onChapterChanged(readerState.value.chapter)
                Unit
            }
        }
    }
}
