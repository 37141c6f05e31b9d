/*
 * Runs one of several suspend bodies chosen by an integer kind. Each body casts the invocation
 * value, the captured receiver or the captured argument to the type it needs. Most bodies forward
 * to a single call. The AI coach body sets a loading state and starts a poller that changes the
 * loading message every two seconds. It then awaits the repository and stops the poller in a
 * finally block. The audiobook body saves progress at once when playback is paused, or after two
 * seconds when playing, and always clears the model's progressPersistJob.
 */
package app.coroutine2

import aicoach.AiCoachUiState
import app.audiobook.PlaybackState
import com.welririo.language.journey.android.ui.ai.AiCoachViewModel
import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel
import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel
import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Suspend bodies selected by [kind]. [receiver] and [argument] hold the values captured when the
 * body is created; [run] gets the value the body is invoked on.
 */
class ViewModelCoroutine(
    private val kind: Int,
    // Integer captured by kind 11; stored only.
    private val label: Int,
    receiver: Any?,
    private val argument: Any? = null,
) {
    private var receiver: Any? = receiver

    /**
     * Kinds 0–3, 6, 9 and the else branch read value; kinds 4, 5, 7, 8, 10 and 12 read receiver.
     * Only kind 12 returns data, and kind 5 never returns. A value of the wrong type for the kind
     * fails at its cast with ClassCastException.
     */
    suspend fun run(value: Any? = null): Any? {
        return when (kind) {
            0 -> emitMilestone(value as x1.a0_2, argument as r.e_2)
            1 -> mergeTraffic(value as x1.a0_2, argument as r.h)
            2 -> loadChapter(value as x1.a0_2, argument as s.j_2)
            3 -> lookupAll(value as x1.a0_2, argument as t.i0_2)
            4 -> collectSources(receiver as v.i_2, argument as s0.s0_2)
            5 -> pollLoadingMessages(receiver as Ref.IntRef, argument as AiCoachViewModel)
            6 -> analyzeInsights(value as CoroutineScope, argument as AiCoachViewModel)
            7 -> persistAudiobook(receiver as PlaybackState, argument as AudiobookDetailViewModel)
            8 -> renderSlider(receiver as x1.a0_2, argument as z.z_2)
            9 -> renderSliderBackground(value as x1.a0_2, argument as z.z_2)
            10 -> playString(receiver as p0.j7_2, argument as String)
            // Kind 11 does nothing and yields Unit.
            11 -> {
            }
            12 -> fetchBookDetail(receiver as ChapterReaderViewModel, argument as String)
            else -> sendParagraph(argument as ProgressViewModel, value as Triple<*, *, *>)
        }
    }

    private suspend fun emitMilestone(vm: x1.a0_2, candidate: r.e_2) {
        candidate.z0(vm)
    }

    private suspend fun mergeTraffic(vm: x1.a0_2, draft: r.h) {
        ve.a_2.m(vm, h0.u_2(draft, null, 2))
    }

    private suspend fun loadChapter(vm: x1.a0_2, holder: s.j_2) {
        val handler = p0.n4_2(holder, 10)
        ve.a_2.m(vm, h0.u_2(handler, null, 3))
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun lookupAll(vm: x1.a0_2, pair: t.i0_2) {
        // Shared by two of the callbacks handed to the block below.
        val sharedState = ea.l_2()
        val block = cd.v_2(
            pair,
            vm,
            b1.a_2(pair, 23),
            p0.g2_2(24, sharedState, pair),
            t.d0_2(pair, 0),
            t.d0_2(pair, 1),
            b2.f0_2(14, sharedState, pair),
            null
        )
        // coroutineScope returns only after the block and every coroutine it launches finish; a
        // failing child cancels the others and its exception is rethrown here.
        coroutineScope(block as suspend CoroutineScope.() -> Unit)
    }

    private suspend fun collectSources(source: v.i_2, state: s0.s0_2) {
        // A new list is created on each run and passed to the collector with state; collect
        // suspends until the source flow completes.
        val list = ArrayList<Any?>()
        source.a().collect(bd.d1_2(15, list, state))
    }

    /** Every two seconds moves to the next loading message and shows it while still loading. */
    private suspend fun pollLoadingMessages(messageIndex: Ref.IntRef, model: AiCoachViewModel): Nothing {
        while (true) {
            delay(2000)
            // The index wraps with modulo: with three messages, index 2 becomes 0. The index
            // starts at 0, which is the message shown first, so the first tick shows index 1.
            messageIndex.element = (messageIndex.element + 1) % AiCoachViewModel.LOADING_MESSAGES.size
            val nextMessage = AiCoachViewModel.LOADING_MESSAGES.getOrNull(messageIndex.element)
            if (nextMessage != null) {
                model._state.update {
                    // The check runs inside update, so a late tick cannot put a message back after
                    // loading has ended.
                    if (it.loading) it.copy(loadingMessage = nextMessage) else it
                }
            }
        }
    }

    /**
     * scope comes from the invocation value, and the poller is launched in it so it runs alongside
     * the fetch.
     */
    private suspend fun analyzeInsights(scope: CoroutineScope, model: AiCoachViewModel) {
        val messageIndex = Ref.IntRef()
        // first() throws if LOADING_MESSAGES is empty.
        model._state.update {
            it.copy(
                loading = true,
                error = null,
                loadingMessage = AiCoachViewModel.LOADING_MESSAGES.first()
            )
        }
        val pollJob = scope.launch {
            pollLoadingMessages(messageIndex, model)
        }
        try {
            val result = model.repository.fetchAnalysis()
            // On success the whole state is replaced, so fields not listed here go back to their
            // defaults; null insights become an empty list.
            result.onSuccess { response ->
                model._state.value = AiCoachUiState(
                    loading = false,
                    error = null,
                    loadingMessage = null,
                    snapshot = response.snapshot,
                    insights = response.insights.orEmpty()
                )
            }
            result.onFailure { error ->
                model._state.update {
                    // On failure copy keeps the other fields; a null error message falls back to
                    // the fixed text.
                    it.copy(
                        loading = false,
                        error = error.message ?: "Unable to load AI insights",
                        loadingMessage = null
                    )
                }
            }
        } finally {
            // The poller never ends on its own, so it is cancelled on success, on failure and when
            // fetchAnalysis throws or is cancelled.
            pollJob.cancel()
        }
    }

    private suspend fun persistAudiobook(playback: PlaybackState, model: AudiobookDetailViewModel) {
        try {
            // When paused, progress is saved at once from the captured state with the flag set to
            // true.
            if (!playback.isPlaying) {
                model.persistPlaybackProgress(playback, true)
                return
            }
            // When playing, it waits two seconds and then saves the latest _playbackState rather
            // than the captured one; cancellation during the delay saves nothing.
            delay(2000)
            model.persistPlaybackProgress(model._playbackState.value)
        } finally {
            // Cleared on every exit path, including cancellation.
            model.progressPersistJob = null
        }
    }

    private suspend fun renderSlider(vm: x1.a0_2, argument: z.z_2) {
        ve.a_2.m(vm, cf.o1_2(argument, null, 3))
    }

    private suspend fun renderSliderBackground(vm: x1.a0_2, argument: z.z_2) {
        // Waits for any coroutines that renderSlider starts before returning.
        coroutineScope {
            renderSlider(vm, argument)
        }
    }

    private suspend fun playString(flow: p0.j7_2, text: String) {
        flow.b(text)
    }

    private suspend fun fetchBookDetail(vm: ChapterReaderViewModel, id: String): Any? {
        return vm.bookApiService.getBookDetail(id)
    }

    private suspend fun sendParagraph(model: ProgressViewModel, entry: Triple<*, *, *>) {
        // first must be a String; second and third can be any Number, and toInt truncates them, so
        // 3.9 becomes 3.
        model.sendParagraphToServer(
            entry.first as String,
            (entry.second as Number).toInt(),
            (entry.third as Number).toInt()
        )
    }
}
