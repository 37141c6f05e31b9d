/*
 * Runs one of fifteen numbered screen side effects, or a reader font check for any other kind, as
 * a suspend function value that picks its branch by kind. Each branch casts subject, first and
 * second to the types it needs. Each invocation first builds a fresh runner through create, which
 * for kinds 0, 5, 8, 11 and 12 puts the invocation argument in subject and otherwise copies the
 * stored subject. runEffect then runs on that copy. Kind 0 hands back the Job of its second
 * launched coroutine, and every other kind returns Unit.
 */
package app.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.welririo.language.journey.android.MainActivity
import com.welririo.language.journey.android.auth.LoginActivity
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import com.welririo.language.journey.android.service.AudiobookPlaybackService
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import app.audiobook.ui.AudiobookUiState
import app.audiobook.ui.openAudiobook
import app.collection.AddWordDuplicate
import app.collection.AddWordIdle
import app.collection.AddWordLoginRequired
import app.collection.AddWordState
import app.collection.AddWordSuccess
import app.conversation.fallbackSpeechLocale
import app.deeplink.DeepLinkTracker
import app.prefs.PreferenceKeys
import app.prefs.SettingsRepository
import app.reader.ReaderSettings
import app.reader.readerFontOptions
import app.resources.ResourceItem
import app.resources.ResourcesTab
import app.speaking.SpeakingPhase
import app.speaking.SpeakingPracticeUiState
import app.state.isDefaultState
import app.util.findActivity
import app.vocabulary.flashcardHighlightScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Side effects launched by several screens; [kind] selects which effect runs and
 * [subject], [first] and [second] hold the values it works on.
 */
class ScreenEffectRunner(
    private var subject: Any?,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Builds a runner with no subject; create sets subject right after this for the kinds whose
     * subject is the invocation argument.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(null, first, second, kind)

    // Effects 0, 5, 8, 11 and 12 take their subject from the invocation argument.
    private fun create(argument: Any?): ScreenEffectRunner = when (kind) {
        // The argument goes to a new runner, so this instance's stored subject is unchanged and it
        // can be invoked again with another argument.
        0, 5, 8, 11, 12 -> ScreenEffectRunner(first, second, kind).also { it.subject = argument }
        else -> ScreenEffectRunner(subject, first, second, kind)
    }

    override suspend fun invoke(argument: Any?): Any? {
        val runner = create(argument)
        // Only kind 0 passes runEffect's result through, so the caller gets the launched Job and
        // can cancel it; the other kinds return Unit.
        if (kind == 0) {
            return runner.runEffect()
        }
        runner.runEffect()
        return Unit
    }

    /**
     * The casts to function and collection types below are unchecked, which is why this
     * suppression is needed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun runEffect(): Any? {
        when (kind) {
            // Subject is the coroutine scope given at invocation.
            0 -> {
                val scope = subject as CoroutineScope
                val pointerScope = first as x1.a0_2
                val observer = second as DragGestureObserver
                // Starts two coroutines in the same scope with the same pointer scope and
                // observer; they differ only in the last argument, 1 or 2, and run side by side.
                scope.launch(block = TextGestureEffect(pointerScope, observer, null, 1) as suspend CoroutineScope.() -> Unit)
                return scope.launch(block = TextGestureEffect(pointerScope, observer, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            1 -> {
                val visible = subject as s0.s0_2
                // Nothing happens while the flag is false; after one run sets it false, later runs
                // do nothing until something sets it true again.
                if (visible.value as Boolean) {
                    val focusManager = first as j1.n_2
                    val keyboard = second as e2.p2_2?
                    focusManager.b()
                    if (keyboard != null) {
                        (keyboard as e2.o1_2).b()
                    }
                    visible.value = false
                }
            }
            // Each in-progress entry is checked against the back stack list, which is re-read for
            // every entry, and against the disposed collection.
            2 -> {
                val inProgress = (subject as s0.s0_2).value as Set<*>
                val navigator: androidx.navigation.s0_2 = first as f7.m_2
                val disposed = second as c1.x_2
                for (entry in inProgress) {
                    entry as androidx.navigation.k_2
                    // Finish transitions of entries that are neither on the back stack nor being disposed.
                    if (!((navigator.b().e.a as ff.z0_2).value as List<*>).contains(entry) && !disposed.contains(entry)) {
                        navigator.b().b(entry)
                    }
                }
            }
            3 -> {
                // Calls p() on first only when the flag in second is true and no resource item is
                // selected; a selected item keeps the screen as it is.
                if ((second as s0.s0_2).value as Boolean && (subject as ResourceItem?) == null) {
                    (first as androidx.navigation.f0_2).p()
                }
            }
            4 -> {
                // A null target skips the tab lookup and the saved-state call.
                val target = (subject as s0.s0_2).value as String?
                if (target != null) {
                    val savedState = first as androidx.lifecycle.s0_2?
                    val onTabSelected = second as (ResourcesTab) -> Any?
                    val tab = ResourcesTab.values().firstOrNull { it.name == target }
                    if (tab != null) {
                        onTabSelected(tab)
                    }
                    // This saved-state call runs whether or not a tab matched.
                    savedState?.d(null, "resources_target_tab")
                }
            }
            5 -> {
                // Subject is the add-word state given at invocation.
                val context = first as Context
                when (val state = subject as AddWordState) {
                    // The idle and success states need no effect here.
                    AddWordIdle, AddWordSuccess -> Unit
                    is AddWordDuplicate ->
                        Toast.makeText(context, state.word + " is already added.", Toast.LENGTH_SHORT).show()
                    AddWordLoginRequired -> {
                        (second as s0.s0_2).value = false
                        val activity: Activity? = findActivity(context)
                        // NEW_TASK with CLEAR_TASK removes the current task's activities, so the
                        // login screen starts as the root of a fresh task, and the old activity is
                        // finished as well.
                        val intent = Intent(activity, LoginActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity?.startActivity(intent)
                        activity?.finish()
                    }
                }
            }
            6 -> {
                val activity = subject as MainActivity
                val entity = first as AudiobookEntity
                // Playback resumes from the entity's stored lastPositionMs, and the list in second
                // is passed along with the entity's id, uri, title and author.
                activity.playerController.load(
                    entity.id,
                    entity.uri,
                    second as ArrayList<*>,
                    entity.lastPositionMs,
                    entity.title,
                    entity.author,
                )
                activity.playerController.play()
                // The playback service is started as a foreground service after play() has been
                // called.
                ContextCompat.startForegroundService(activity, Intent(activity, AudiobookPlaybackService::class.java))
                val uiState = activity.audiobookUiState
                // With no current state, a new one is built with every other field false or null
                // before the active id is set.
                val current = uiState.value as AudiobookUiState?
                val updated = (current
                    ?: AudiobookUiState(false, null, false, null, null, null, null, false, null, false, null, null))
                    .copy(activeAudiobookId = entity.id)
                // A state that isDefaultState reports as default is stored as null instead.
                uiState.value = if (!isDefaultState(updated)) updated else null
            }
            7 -> {
                val audiobookId = subject as Long?
                if (audiobookId != null && audiobookId > 0L) {
                    openAudiobook(first as androidx.navigation.f0_2, audiobookId)
                    val tracker = second as DeepLinkTracker?
                    tracker?.consume("audiobook_deeplink")
                }
            }
            8 -> {
                val word = subject as String?
                if (word != null && !word.isBlank()) {
                    val highlighted = second as s0.s0_2
                    val highlightScale = flashcardHighlightScale
                    highlighted.value = word
                    val savedState = first as androidx.lifecycle.s0_2?
                    savedState?.d(null, "flashcard_highlight")
                }
            }
            9 -> {
                // refreshStats runs only while the flag is true, and d(false,
                // "flashcard_refresh_stats") is then called on the saved state when one is
                // present.
                if ((subject as s0.s0_2).value as Boolean) {
                    (first as FlashcardViewModel).refreshStats()
                    val savedState = second as androidx.lifecycle.s0_2?
                    savedState?.d(false, "flashcard_refresh_stats")
                }
            }
            10 -> {
                val tts = subject as TextToSpeech
                val result = tts.setLanguage(first as Locale)
                // When the locale is unsupported or its data is missing, the fallback locale is
                // set instead; its result is not checked.
                if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                    tts.setLanguage(fallbackSpeechLocale)
                }
                // QUEUE_FLUSH drops any speech still queued, so the new phrase starts at once.
                tts.speak(second as String, TextToSpeech.QUEUE_FLUSH, null, "conversation-phrase")
            }
            11 -> {
                (subject as i4.b_2).e(PreferenceKeys.payloadKey, (first as SettingsRepository).serializer.i(second))
            }
            12 -> {
                val preferences = subject as i4.b_2
                // Both texts come from the constructor and are written under separate keys in this
                // order.
                preferences.e(PreferenceKeys.firstTextKey, first as String)
                preferences.e(PreferenceKeys.secondTextKey, second as String)
            }
            13 -> {
                val viewModel = subject as SpeakingPracticeViewModel
                val uiState: s0.d2_2 = second as s0.s0_2
                val started = first as s0.s0_2
                // A session is started or resumed only when none has been started yet, the
                // practice is not complete and the phase is IDLE.
                if (!(started.value as Boolean) &&
                    !(uiState.value as SpeakingPracticeUiState).isComplete &&
                    (uiState.value as SpeakingPracticeUiState).phase == SpeakingPhase.IDLE
                ) {
                    // For example, with no turns yet the session is started; with turns and
                    // canResume true, started is set only when resumeSession returns true, so a
                    // false result leaves a later run free to try again.
                    if ((uiState.value as SpeakingPracticeUiState).turns.isEmpty()) {
                        started.value = true
                        viewModel.startSession()
                    } else if ((uiState.value as SpeakingPracticeUiState).canResume && viewModel.resumeSession()) {
                        started.value = true
                    }
                }
                // Any phase other than IDLE or LOADING marks the session started, even when this
                // run did not start it; the state is read again here after any start or resume
                // above.
                if ((uiState.value as SpeakingPracticeUiState).phase != SpeakingPhase.IDLE &&
                    (uiState.value as SpeakingPracticeUiState).phase != SpeakingPhase.LOADING
                ) {
                    started.value = true
                }
            }
            14 -> {
                (subject as hf.c_2).launch(
                    block = r.d_2(first as p0.j7_2, second as String, null, 10) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                val fontFamily = second as s0.s0_2
                val fontAutoSwitched = first as s0.s0_2
                val language = (subject as ReaderSettings).targetLanguage
                val fontOptions = readerFontOptions
                // A null or blank target language leaves the font unchanged.
                if (language != null && !language.isBlank()) {
                    val normalized = language.trim().lowercase(Locale.ROOT)
                    // Only Chinese content switches the reader font.
                    if (!bf.k_2.V(normalized, "chinese", false)) {
                        val compact = bf.k_2.r0(bf.k_2.r0(normalized, '-'), '_')
                        // Anything other than these compact codes, or text without "chinese", ends
                        // the effect early.
                        if (compact != "zh" && compact != "zhcn" && compact != "zho") {
                            return Unit
                        }
                    }
                    // The switch from lato to wenkai happens only once, because fontAutoSwitched
                    // blocks it afterwards; any family other than lato is left as it is.
                    if (!(fontAutoSwitched.value as Boolean) && (fontFamily.value as String?) == "lato") {
                        fontFamily.value = "wenkai"
                        fontAutoSwitched.value = true
                    }
                }
            }
        }
        return Unit
    }
}
