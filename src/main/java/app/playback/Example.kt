/*
 * One FlowCollector class holds many unrelated collector bodies and picks one by the kind fixed at
 * construction. Each emit casts receiver, capture and value to the types that kind expects, so a
 * wrong pairing fails with ClassCastException on the first value. Some kinds transform the value
 * and pass it to a downstream collector held in receiver. Others update shared state, call into a
 * view model, or throw AbortFlowException to end collection early. The suppression lets the file
 * use AbortFlowException, which kotlinx.coroutines marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback

import android.util.Log

import com.welririo.language.journey.android.auth.PaginationDto
import com.welririo.language.journey.android.data.audiobook.AudiobookChapterEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookEntity
import com.welririo.language.journey.android.data.audiobook.AudiobookSourceEntity
import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel
import com.welririo.language.journey.android.ui.audiobook.AudiobookNowPlayingViewModel
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel

import app.audiobook.AudiobookSourceRepository
import app.audiobook.AudiobookWithChapters
import audiobooks.PlaybackStatus

import audiobookui.AudiobookDetailLoaded
import audiobookui.AudiobookNotFound
import audiobookui.AudiobookUiModel
import app.audiobook2.ChapterIndexComparator
import audiobookui.ChapterUiModel
import audiobookui.NowPlayingSnapshot

import notes.NotesUiState

import preferences.MapPreferenceKeys
import preferences.MapPreferenceStore
import preferences.RecentTermsKeys
import preferences.RecentTermsStore

import vocabulary.SavedVocabularyUiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlin.jvm.internal.Ref

/**
 * Kind is never checked against a range: 0 to 16 select their own branches, and every other value
 * falls to the last one. Receiver and capture have no type of their own; each branch decides what
 * they must be.
 */
class Example(val kind: Int, val receiver: Any?, val capture: Any?) : FlowCollector<Any?> {
    /**
     * Casts to generic types such as List or State are unchecked, so a wrong element type fails
     * only when an element is read.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> run {
                val pair = value as Pair<Int, Boolean>
                val lastFirstVisible = receiver as MutableIntState
                val first = pair.first
                val isScrolling = pair.second
                // Duplicates and values seen mid-scroll are dropped. With 4 stored, (4,false) and
                // (7,true) do nothing, while (7,false) stores 7 and calls the callback with 7.
                if (!isScrolling && first != lastFirstVisible.intValue) {
                    lastFirstVisible.intValue = first
                    (capture as (Int) -> Unit)(first)
                }
            }
            1 -> run {
                val token = receiver as d8.e_2
                // Every value is passed on together with the captured object, with no filtering.
                token.e(capture as h8.l_2, value as d8.c_2)
            }
            2 -> run {
                val last = (value as List<x.m_2>).lastOrNull()
                val state = capture as State<NotesUiState>
                // A page is requested once the last index reaches the third item from the end.
                // With 20 notes, an index of 17 qualifies and 16 does not. An empty list of
                // indices never qualifies.
                if (last != null && last.a >= state.value.notes.size - 3) {
                    val pagination: PaginationDto? = state.value.pagination
                    // The checks on has_next and both loading flags stop repeated or useless page
                    // requests while values keep arriving.
                    if (pagination != null && pagination.has_next && !state.value.isLoading && !state.value.isLoadingMore) {
                        (receiver as NotesViewModel).loadNextPage()
                    }
                }
            }
            3 -> run {
                // Forwards values while the predicate holds, then stops the collection.
                val predicate = receiver as suspend (Any?) -> Boolean
                // The first value that fails the predicate is not forwarded. The exception holds
                // this collector as its owner.
                if (predicate(value)) {
                    (capture as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            4 -> run {
                // Stores the first matching value and stops the collection.
                val predicate = receiver as suspend (Any?) -> Boolean
                // Values that fail the predicate are ignored. If none match, the ref keeps
                // whatever it held before.
                if (predicate(value)) {
                    (capture as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            5 -> run {
                val block = receiver as FlowCollector<Any?>
                val update = capture as suspend (Any?) -> Unit
                // The update runs before the downstream emit. If it throws, the value is not
                // forwarded.
                update(value)
                block.emit(value)
            }
            6 -> run {
                val target = (value as k1.c_2).a
                val animatable = receiver as q.c_2
                // The coroutine built by b3.g_2 is launched only when p0 holds for both the
                // current and the target value and e differs between them. In every other case the
                // target is written directly through e.
                if (eb.b_2.p0((animatable.d() as k1.c_2).a) && eb.b_2.p0(target) &&
                    k1.c_2.e((animatable.d() as k1.c_2).a) != k1.c_2.e(target)
                ) {
                    (capture as CoroutineScope).launch(block = b3.g_2(animatable, target, null, 1))
                } else {
                    animatable.e(k1.c_2(target))
                }
            }
            7 -> run {
                val block = receiver as FlowCollector<Any?>
                val repository = capture as AudiobookSourceRepository
                // Each upstream list is mapped in full and emitted as one list. An empty list
                // emits an empty list.
                val mapped = (value as List<AudiobookSourceEntity>).map { entity ->
                    repository.mapSource(entity)
                }
                block.emit(mapped)
            }
            8 -> run {
                val last = (value as List<x.m_2>).lastOrNull()
                val state = capture as State<SavedVocabularyUiState>
                // This is the same rule as the notes branch, applied to saved vocabulary items and
                // hasNext. With 10 items, an index of 7 or more qualifies.
                if (last != null && last.a >= state.value.items.size - 3) {
                    val pagination = state.value.pagination
                    if (pagination != null && pagination.hasNext && !state.value.isLoading && !state.value.isLoadingMore) {
                        (receiver as SavedVocabularyViewModel).loadNextPage()
                    }
                }
            }
            9 -> run {
                val event = value as v.h
                val ripple = receiver as o0.a_2
                // Only v.l_2 builds and stores a new object in v. Both v.m_2 and v.k_2 call d on
                // the stored one, if there is one. All other events go to b with the captured
                // scope.
                if (event is v.l_2) {
                    // The factory is created once, cached in u, and reused for later events.
                    val factory = ripple.u ?: o0.t_2.a(ripple.i).also { ripple.u = it }
                    val rippleView = factory.a(ripple)
                    rippleView.b(
                        event,
                        ripple.c,
                        ripple.x,
                        ripple.y,
                        (ripple.e.value as l1.u_2).a,
                        (ripple.f.value as o0.f_2).d,
                        ripple.z
                    )
                    ripple.v.value = rippleView
                } else if (event is v.m_2) {
                    (ripple.v.value as o0.n_2?)?.d()
                } else if (event is v.k_2) {
                    (ripple.v.value as o0.n_2?)?.d()
                } else {
                    ripple.b.b(event, capture as CoroutineScope)
                }
            }
            10 -> run {
                val event = value as v.h
                val block = receiver as o0.p_2
                if (event is v.n_2) {
                    if (block.I) {
                        block.x0(event)
                    } else {
                        block.J.a(event)
                    }
                } else {
                    (block.F ?: o0.v_2(block.E, block.B).also { v2 ->
                        d2.f_2.n(block)
                        block.F = v2
                    }).b(event, capture as CoroutineScope)
                }
            }
            11 -> run {
                // A missing key, a parse that throws, or a null result each yield an empty list,
                // so downstream always receives a list.
                val terms = (value as i4.b_2).c(RecentTermsKeys.RECENT_TERMS) as String?
                var list = emptyList<String>()
                if (terms != null) {
                    val store = capture as RecentTermsStore
                    val recent = try {
                        store.parser.fromJson(terms, store.recentTermsType) as List<String>?
                    } catch (thrown: Throwable) {
                        null
                    }
                    list = recent ?: emptyList()
                }
                (receiver as FlowCollector<Any?>).emit(list)
            }
            12 -> run {
                // Whatever parseMap returns for the stored string, null included, is emitted for
                // every snapshot.
                val result = (value as i4.b_2).c(MapPreferenceKeys.MAP_JSON) as String?
                val dashboard = (capture as MapPreferenceStore).parseMap(result)
                (receiver as FlowCollector<Any?>).emit(dashboard)
            }
            13 -> run {
                val uh = value as v.h
                val count = receiver as Ref.IntRef
                // The counter rises on v.l_2 and falls on v.m_2 or v.k_2. Two v.l_2 and then one
                // v.m_2 leave 1, which is true. A further v.k_2 brings it to 0, which is false.
                if (uh is v.l_2) {
                    count.element++
                } else if (uh is v.m_2) {
                    count.element--
                } else if (uh is v.k_2) {
                    count.element--
                }
                val charging = count.element > 0
                val handle = capture as p0.b9_2
                // C is written only when the boolean changes, so d2.f_2.o runs only on changes.
                if (handle.C != charging) {
                    handle.C = charging
                    d2.f_2.o(handle)
                }
            }
            14 -> run {
                // Shifts press positions and maps releases and cancels to the shifted press.
                val shift = capture as q0.e0_2
                val pressMap = shift.b
                var interaction = value as v.h
                // The map is keyed by the original v.l_2 and holds its shifted copy. A later v.k_2
                // or v.m_2 whose a matches is rebuilt around that copy, and an unmatched one
                // passes through unchanged. Removing the entry keeps the map from growing.
                interaction = if (interaction is v.l_2) {
                    val newWrap = v.l_2(k1.c_2.h(interaction.a, shift.a))
                    pressMap.put(value, newWrap)
                    newWrap
                } else if (interaction is v.k_2) {
                    val cancel = interaction
                    (pressMap.remove(cancel.a) as v.l_2?)?.let { v.k_2(it) } ?: cancel
                } else if (interaction is v.m_2) {
                    val release = interaction
                    (pressMap.remove(release.a) as v.l_2?)?.let { v.m_2(it) } ?: release
                } else {
                    interaction
                }
                (receiver as FlowCollector<Any?>).emit(interaction)
            }
            15 -> run {
                val state = value as v.h
                val stack = receiver as ArrayList<Any?>
                // Each v.d_2 is kept, and a v.e_2 removes the entry held in its a. The state stays
                // true while any entry remains, so adding two and removing one leaves it true.
                if (state is v.d_2) {
                    stack.add(state)
                } else if (state is v.e_2) {
                    stack.remove(state.a)
                }
                (capture as MutableState<Boolean>).value = !stack.isEmpty()
            }
            16 -> run {
                val detail = capture as AudiobookDetailViewModel
                val wrapper = value as AudiobookWithChapters?
                val dto = if (wrapper != null && detail.audiobookId > 0L) {
                    val book: AudiobookEntity = wrapper.audiobook
                    val chapters: List<AudiobookChapterEntity> = wrapper.chapters
                    Log.d(
                        "AudiobookDetailVM",
                        "Loading audiobook ${book.id}: ${book.title}, chapters count: ${chapters.size}"
                    )

                    val sorted = chapters
                        .sortedWith(ChapterIndexComparator())

                    // A null or blank title falls back to a 1-based label, so chapterIndex 0 shows
                    // as "Chapter 1".
                    val ui = sorted.map { chapter ->
                        ChapterUiModel(
                            chapter.title?.takeIf { it.isNotBlank() }
                                ?: "Chapter ${chapter.chapterIndex + 1}",
                            chapter.startMs,
                            chapter.endMs,
                            chapter.chapterIndex
                        )
                    }

                    Log.d("AudiobookDetailVM", "Mapped ${ui.size} chapters to UI")
                    ui.forEachIndexed { idx, ch ->
                        Log.d(
                            "AudiobookDetailVM",
                            "  Chapter $idx: ${ch.title} (${ch.startMs}ms - ${ch.endMs}ms)"
                        )
                    }

                    val displayTitle = detail.resolveDisplayTitle(book)
                    // Both caches are assigned before refreshPlaybackSnapshot is called, so that
                    // call runs after they hold this book.
                    detail.cachedChapters = ui

                    detail.cachedAudiobook = AudiobookUiModel(
                        id = book.id,
                        uri = book.uri,
                        title = displayTitle,
                        author = book.author,
                        durationMs = book.durationMs,
                        lastPositionMs = book.lastPositionMs ?: 0L,
                        lastChapterIndex = book.lastChapterIndex
                    )
                    // This reads the cached model, whose position was already defaulted to 0 when
                    // the book's was null.
                    detail.lastSavedPosition = detail.cachedAudiobook?.lastPositionMs ?: 0L

                    detail.refreshPlaybackSnapshot()

                    AudiobookDetailLoaded(
                        title = displayTitle,
                        author = book.author,
                        durationMs = book.durationMs,
                        coverArt = book.coverArt,
                        chapters = ui
                    )
                } else {
                    Log.d("AudiobookDetailVM", "Audiobook not found or invalid ID: ${detail.audiobookId}")
                    AudiobookNotFound
                }
                (receiver as FlowCollector<Any?>).emit(dto)
            }
            else -> run {
                // This branch handles every kind outside 0 to 16.
                val nowPlayingViewModel = capture as AudiobookNowPlayingViewModel
                val status = value as PlaybackStatus
                val controller = nowPlayingViewModel.playerController
                val audiobookId: Long? = controller.currentAudiobookId
                // A snapshot carries the id and title only when the controller has a current
                // audiobook and the status is playing. Otherwise the default snapshot is emitted.
                val snapshotInner = if (audiobookId != null && status.isPlaying) {
                    NowPlayingSnapshot(audiobookId, controller.currentTitle, true)
                } else NowPlayingSnapshot()
                (receiver as FlowCollector<Any?>).emit(snapshotInner)
            }
        }
    }
}
