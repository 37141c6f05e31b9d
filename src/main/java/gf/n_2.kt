/*
 * Runs one of four coroutine bodies picked by the integer variant. The constructors store their
 * arguments in untyped fields, and invoke casts them back, so the field types must match the
 * variant or a ClassCastException follows. Variant 0 shares an AtomicInteger counter and a channel
 * with the sibling bodies that collect the same flow array. Variants 1 and the comment loader
 * write results back into their view model's _state and related fields.
 */
package gf

import clock.TimeZones
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import dates.DateTimes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.learner.data.VocabularyUpdateRequest
import app.reader2.CommentUi
import reader.CommentsAction
import reader.LoadCommentsCall
import app.reader2.NetworkError
import vocabulary.FlashcardJob
import vocabulary.VocabularyCard
import java.io.Serializable
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicInteger

/**
 * Coroutine bodies of several screens, picked by [variant]:
 * 0 forwards one of the combined flows into the shared channel,
 * 1 postpones a flashcard, 2 hands a speaking practice entry to the repository,
 * any other value loads the comments of a chapter.
 */
@Suppress("UNCHECKED_CAST")
class n_2 private constructor(
    private val variant: Int,
    private val first: Any?,
    private val index: Int,
    private val second: Any?,
    private val third: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variant 3 has no branch of its own, so it falls to the else branch. The chapter index is
     * kept in index, the book id in second and the action in third.
     */
    constructor(model: CommentsViewModel, bookId: String, chapterIndex: Int, action: CommentsAction) :
        this(3, model, chapterIndex, bookId, action)

    /**
     * Variant 1 reads only second and third, so first and index are filled with null and 0.
     */
    constructor(model: FlashcardViewModel, card: VocabularyCard) :
        this(1, null, 0, model, card)

    /**
     * Used for variants 0 and 2. In branch 0, second is an AtomicInteger, and in branch 2 it is a
     * String, both of which are Serializable.
     */
    constructor(first: Any?, index: Int, second: Serializable, third: Any?, variant: Int) :
        this(variant, first, index, second, third)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // Each branch-0 body decrements this counter exactly once when it exits, whether
                // it finishes normally, fails or is cancelled.
                val nonClosed = second as AtomicInteger
                val resultChannel = third as Channel<Any?>
                // Suppose the counter starts at the number of flows, say 3. Then only the third
                // collector to exit sees decrementAndGet return 0 and closes the channel.
                try {
                    (first as Array<Flow<Any?>>)[index].collect(m_2(resultChannel, index))
                } finally {
                    // The last flow to finish closes the shared channel.
                    if (nonClosed.decrementAndGet() == 0) {
                        resultChannel.close()
                    }
                }
            }

            1 -> {
                val model = second as FlashcardViewModel
                val card = third as VocabularyCard
                val cardId = card.id
                // Sets the first two state fields to true and null, the same pair the failure
                // paths later set to false and an error message.
                model._state.update { it.copy(true, null) }
                // This is captured before the request. It can only be true outside failed-review
                // mode, and it decides later whether the card leaves failedCardsThisSession.
                val wasFailedCard =
                    !model.isFailedReviewActive && model.failedCardsThisSession.containsKey(cardId)
                // A single review date is derived from the current UTC time and sent as both date
                // fields of the request.
                val reviewDate = DateTimes.toReviewDate(LocalDateTime.now(TimeZones.utc()))
                    .format(FlashcardViewModel.REVIEW_DATE_FORMATTER)
                try {
                    val response = model.api.updateVocabulary(
                        VocabularyUpdateRequest(card.id, null, null, reviewDate, reviewDate, false)
                    )
                    if (response.isSuccessful) {
                        if (response.body()?.status == "updated") {
                            if (wasFailedCard) {
                                model.failedCardsThisSession.remove(cardId)
                            }
                            // The count is recomputed after the possible removal, so postponing
                            // the last failed card yields 0 and launches the job below.
                            val pending = model.pendingFailedCount()
                            model._state.update { it.copy(pendingFailedCount = pending) }
                            if (pending == 0) {
                                scope.launch(block = FlashcardJob(3, model, null))
                            }
                            model.refreshStatsAsync(true)
                            // The next card comes from the failed-card queue while that review is
                            // active, and from the normal queue otherwise.
                            if (model.isFailedReviewActive) {
                                model.loadNextFailedCard()
                            } else {
                                model.loadNext()
                            }
                        } else {
                            model._state.update { it.copy(false, "Server did not postpone card") }
                        }
                    } else {
                        model._state.update { it.copy(false, "Failed to postpone card: " + response.code()) }
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine still stops instead of showing a
                    // cancellation as an error.
                    if (e is CancellationException) throw e
                    // Any other exception ends loading with its message, or "Unknown error" when
                    // it has none.
                    model._state.update { it.copy(false, e.message ?: "Unknown error") }
                }
            }

            2 -> {
                (first as SpeakingPracticeViewModel).repository.save(index, second as String, third as String)
            }

            else -> {
                val model = first as CommentsViewModel
                val bookId = second as String
                val chapterIndex = index
                val action = third as CommentsAction
                try {
                    // Besides the first two fields, the earlier actionError is also cleared before
                    // loading.
                    model._state.update { it.copy(true, null, actionError = null) }
                    // The request runs on the IO dispatcher, and the code after it resumes on the
                    // caller's context.
                    val response = withContext(
                        Dispatchers.IO,
                        LoadCommentsCall(model, bookId, chapterIndex, null)
                    )
                    if (response.isSuccessful) {
                        // The book and chapter are recorded only on success, so a failed load
                        // leaves the previous ones in place.
                        model.currentBookId = bookId
                        model.currentChapterIndex = chapterIndex
                        // A null body becomes an empty list, and a missing selected_text becomes
                        // an empty string.
                        val comments = (response.body() ?: emptyList()).map { dto ->
                            CommentUi(
                                dto.id,
                                dto.user_id,
                                dto.comment,
                                dto.created_at,
                                dto.start_offset,
                                dto.end_offset,
                                dto.selected_text ?: ""
                            )
                        }
                        // Keep the requested or currently open comment selected after reloading.
                        val activeId = model.pendingActiveCommentId ?: model._state.value.activeComment?.id
                        // If activeId is 12 but no reloaded comment has id 12, active becomes null
                        // and the selection is cleared.
                        val active = comments.firstOrNull { activeId != null && it.id == activeId }
                        // The pending id is consumed by this load, so a later reload falls back to
                        // the open comment.
                        model.pendingActiveCommentId = null
                        model._state.update {
                            it.copy(false, null, comments, activeComment = active, actionError = null)
                        }
                    } else {
                        // The HTTP code is mapped to an error, which is stored together with the
                        // action that started the load.
                        model.updateStateWithError(model.handleApiError(response.code()), action)
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    // Any other exception is reported as a network error without an HTTP code.
                    model.updateStateWithError(NetworkError(null), action)
                }
            }
        }
    }
}
