/*
 * Packs three suspend bodies into one single-argument suspend function; each constructor fixes
 * kind, and invoke branches on it. Kinds 0 and 1 read from a GatedStore and attach a count, which
 * comes from the gate when the lock was held and from page when it was not. Kind 2 drives a
 * NotesViewModel page load. It marks loading, checks the session token, fetches ten notes with the
 * current query and filter, then appends or replaces the list, builds a chapter status per note
 * and writes the result or an error into _state. Cancellation is rethrown, and every other failure
 * becomes an error message in state.
 */
package app.notes

import android.util.Log
import com.welririo.language.journey.android.auth.NoteDto
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import notesstate.NoteChapterStatus

/**
 * Suspend block taking one argument; [kind] selects which body runs.
 *
 * Kinds 0 and 1 receive whether the store lock was taken; when it was not, [page] is the
 * count used instead of the gate's current count. Kind 2 loads a page of notes.
 */
class NotesLoadLambda : suspend (Any?) -> Any? {
    /**
     * Only the first constructor takes kind from its caller, and it must pass 0 or 1; any other
     * value sends a GatedStore into the else branch, whose cast to NotesViewModel fails.
     */
    private val kind: Int
    private val owner: Any
    /**
     * For kinds 0 and 1 this is the fallback count used when the lock was not taken; for kind 2 it
     * is the 1-based page to fetch.
     */
    private val page: Int
    private val forceRefresh: Boolean

    // Kind 0 reads an outcome from the store, kind 1 reads its current value.
    constructor(owner: GatedStore, page: Int, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.page = page
        this.forceRefresh = false
    }

    // Kind 2: loads one page of notes into the view model's state.
    constructor(owner: NotesViewModel, page: Int, forceRefresh: Boolean) {
        this.kind = 2
        this.owner = owner
        this.page = page
        this.forceRefresh = forceRefresh
    }

    override suspend operator fun invoke(arg: Any?): Any? {
        when (this.kind) {
            0 -> {
                val store = this.owner as GatedStore
                val locked = arg as Boolean
                // A throwing read is turned into a FailedOutcome, so this branch returns a pair
                // instead of propagating the error.
                val outcome: Outcome = try {
                    store.readOutcome(locked)
                } catch (e: Throwable) {
                    val count = if (locked) store.gate().currentCount() else this.page
                    FailedOutcome(count, e)
                }
                // The lock flag goes back beside the outcome, so the caller can see which count
                // source was used.
                return Pair(outcome, locked)
            }
            1 -> {
                val store = this.owner as GatedStore
                val locked = arg as Boolean
                val value = store.readValue()
                val count = if (locked) store.gate().currentCount() else this.page
                // A null value gets hash 0, so the result is LoadedValue(null, 0, count).
                return LoadedValue(value, value?.hashCode() ?: 0, count)
            }
            else -> {
                val model = this.owner as NotesViewModel
                // This snapshot is taken before the loading update, and query, filter and existing
                // notes are all read from it later.
                val current = model._state.value
                // Page 1 or an empty list shows the full loader; page 3 with notes shows none, and
                // a forced refresh sets only isRefreshing.
                model._state.update {
                    it.copy(
                        isLoading = !this.forceRefresh && (this.page == 1 || current.notes.isEmpty()),
                        error = null,
                        isRefreshing = this.forceRefresh
                    )
                }
                val token = model.sessionManager.getToken()
                // With no usable token, the flags are reset and no request is made.
                if (token == null || token.isBlank()) {
                    model._state.update {
                        it.copy(isLoading = false, error = "Not signed in: missing session token", isRefreshing = false)
                    }
                    return Unit
                }
                try {
                    // This runs inside the try, so a throw here takes the same error path as a
                    // failed request.
                    model.ensureBookMetadata()
                    val query = current.query
                    // Pages hold 10 notes, and a blank query is sent as null.
                    val response = model.api.getNotes(
                        this.page, 10, if (query.isBlank()) null else query, current.filter
                    )
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            // Later pages append unless a refresh replaces the list.
                            val notes: List<NoteDto> =
                                if (this.page != 1 && !this.forceRefresh) current.notes + body.comments
                                else body.comments
                            // Without chapter counts, every note gets an all-null status.
                            val chapterCounts = model.bookChapterCounts
                            val statuses = if (chapterCounts != null) {
                                // Statuses are keyed by note id, and a duplicate id keeps the last
                                // note's status.
                                notes.associateBy({ it.id }, { note ->
                                    val chapterCount = chapterCounts[note.book_id]
                                    val hasBook = chapterCount != null
                                    val chapterValid = if (hasBook) {
                                        // Negative counts clamp to 0, which makes every chapter
                                        // invalid; with 12 chapters, chapter 12 is valid while 0
                                        // and 13 are not.
                                        val maxChapter = chapterCount!!.coerceAtLeast(0)
                                        maxChapter > 0 && note.chapter_idx in 1..maxChapter
                                    } else {
                                        false
                                    }
                                    NoteChapterStatus(hasBook, hasBook && chapterValid, chapterCount)
                                })
                            } else {
                                notes.associateBy({ it.id }, { NoteChapterStatus(null, null, null) })
                            }
                            model._state.update {
                                it.copy(
                                    isLoading = false,
                                    notes = notes,
                                    pagination = body.pagination,
                                    isRefreshing = false,
                                    chapterStatuses = statuses
                                )
                            }
                        } else {
                            // A successful response with no body clears the list and pagination
                            // without setting an error.
                            model._state.update {
                                it.copy(
                                    isLoading = false,
                                    notes = emptyList(),
                                    pagination = null,
                                    isRefreshing = false,
                                    chapterStatuses = emptyMap()
                                )
                            }
                        }
                    } else {
                        // A failed response keeps the current notes and reports only the HTTP
                        // status code.
                        model._state.update {
                            it.copy(
                                isLoading = false,
                                error = "Failed to fetch notes: " + response.code(),
                                isRefreshing = false
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so a cancelled load is not shown as a load error.
                    if (e is CancellationException) throw e
                    Log.e("NotesViewModel", "loadNotes failed", e)
                    model._state.update {
                        // An exception without a message is shown as "Unknown error".
                        it.copy(isLoading = false, error = e.message ?: "Unknown error", isRefreshing = false)
                    }
                }
                return Unit
            }
        }
    }
}
