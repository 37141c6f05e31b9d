/*
 * Runs one of four unrelated suspend bodies from a single callable. Each constructor stores its
 * inputs in the shared fields owner, firstArg, secondArg, thirdArg and number, and sets caseIndex
 * to match. invoke later reads caseIndex to pick a branch and casts those fields back to the types
 * that branch expects. Case 0 searches example sentences through the repository's Tatoeba API.
 * Case 1 submits a flashcard review and updates the view model's queues and state. Case 2 saves a
 * speaking attempt. Any other index handles scrolling over a text document.
 */
package app.dictionary

import android.util.Log
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import examples.ExampleSentenceLambda
import flashcards.FlashcardItem
import vocabulary.FlashcardSuspendLambda
import flashcards.ReviewRating
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import practice.PracticeSuspendLambda
import reading.ScrollPositionLambda
import app.learner.data.VocabularyUpdateRequest
import texts.TextDocument

/**
 * Runs one of four coroutine bodies, selected by [caseIndex], with the values captured by its constructor.
 */
class ReviewSuspendLambda : suspend (CoroutineScope) -> Any? {
    /**
     * Chooses the branch in invoke: 0, 1 and 2 each have their own branch, and any other value,
     * such as the 3 set by the fourth constructor, takes the else branch.
     */
    val caseIndex: Int
    /**
     * Holds the receiving object for cases 0, 2 and 3; case 1 leaves it null and keeps its view
     * model in firstArg.
     */
    val owner: Any?
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val number: Int

    /**
     * Case 0: the languages and word go into firstArg, secondArg and thirdArg in the order the
     * search call passes them back.
     */
    constructor(
        number: Int,
        repository: SentenceExampleRepository,
        fromLanguage: String,
        word: String,
        toLanguage: String
    ) {
        caseIndex = 0
        owner = repository
        firstArg = fromLanguage
        secondArg = word
        thirdArg = toLanguage
        this.number = number
    }

    /**
     * Case 1: number becomes the second argument of the VocabularyUpdateRequest sent with the card
     * id and the rating's apiValue.
     */
    constructor(model: FlashcardViewModel, card: FlashcardItem, number: Int, rating: ReviewRating) {
        caseIndex = 1
        owner = null
        firstArg = model
        secondArg = card
        this.number = number
        thirdArg = rating
    }

    /**
     * Case 2: score may be null, in which case invoke saves the attempt but runs no dated write.
     */
    constructor(model: SpeakingPracticeViewModel, number: Int, text: String, score: Int?, date: LocalDate) {
        caseIndex = 2
        owner = model
        this.number = number
        firstArg = text
        secondArg = score
        thirdArg = date
    }

    /**
     * Case 3: both states are read only when invoke runs, so their values at that time decide
     * whether anything happens.
     */
    constructor(
        documentState: s0.s0_2<*>,
        suppressedState: s0.s0_2<*>,
        scrollState: r.m1_2,
        number: Int,
        onParagraph: (Int) -> Unit
    ) {
        caseIndex = 3
        owner = documentState
        firstArg = suppressedState
        secondArg = scrollState
        this.number = number
        thirdArg = onParagraph
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (caseIndex) {
            0 -> {
                val response = (owner as SentenceExampleRepository).tatoebaApi.search(
                    firstArg as String,
                    secondArg as String,
                    thirdArg as String,
                    "yes",
                    1,
                    10,
                    "relevance"
                )
                // An unsuccessful HTTP response throws, so the caller's coroutine fails instead of
                // receiving an empty result.
                if (!response.isSuccessful) {
                    throw Exception("Tatoeba search failed: ${response.message()}")
                }
                // A missing body or missing results list becomes an empty list, so the chain below
                // still runs, just on an empty sequence.
                val results = response.body()?.results ?: emptyList()
                (secondArg as String).lowercase(Locale.ROOT)
                return af.m_2.e0(
                    af.m_2.d0(
                        af.c_2(
                            af.m_2.c0(results.asSequence(), ExampleSentenceLambda(6)),
                            ExampleSentenceLambda(7),
                            0
                        ),
                        number
                    )
                )
            }

            1 -> {
                val rating = thirdArg as ReviewRating
                val card = secondArg as FlashcardItem
                val viewModel = firstArg as FlashcardViewModel
                // Loading is switched on before the request; every failure path below turns it off
                // and sets error.
                viewModel._state.update { it.copy(isLoading = true, error = null) }
                try {
                    val response = viewModel.api.updateVocabulary(
                        VocabularyUpdateRequest(card.id, number, rating.apiValue, null, null, true)
                    )
                    if (response.isSuccessful) {
                        val body = response.body()
                        Log.d("FlashcardViewModel", "updateVocabulary response: ${body?.status}")
                        // Only a status of "updated" counts as success; a null body or any other
                        // status ends in "Server did not update card".
                        if (body?.status == "updated") {
                            // In failed-review mode, an AGAIN rating appends the card to the end
                            // of failedReviewQueue so it comes round again; other ratings drop it.
                            if (viewModel.isFailedReviewActive) {
                                if (rating == ReviewRating.AGAIN) {
                                    viewModel.failedReviewQueue.addLast(card)
                                }
                                viewModel._state.update { it.copy(pendingFailedCount = viewModel.pendingFailedCount()) }
                                viewModel.loadNextFailedCard()
                            } else {
                                when (rating) {
                                    // Entries are keyed by card id, so rating the same card AGAIN
                                    // twice keeps a single entry, and any other rating clears it.
                                    ReviewRating.AGAIN -> viewModel.failedCardsThisSession[card.id] = card
                                    else -> viewModel.failedCardsThisSession.remove(card.id)
                                }
                                val pending = viewModel.pendingFailedCount()
                                viewModel._state.update { it.copy(pendingFailedCount = pending) }
                                // When no failed cards remain, a FlashcardSuspendLambda(2, ...) is
                                // launched in the same scope without being awaited, and loadNext
                                // runs straight after.
                                if (pending == 0) {
                                    scope.launch(block = FlashcardSuspendLambda(2, viewModel, null))
                                }
                                viewModel.loadNext()
                            }
                            viewModel.refreshStatsAsync(true)
                        } else {
                            viewModel._state.update {
                                it.copy(isLoading = false, error = "Server did not update card")
                            }
                        }
                    } else {
                        viewModel._state.update {
                            it.copy(isLoading = false, error = "Failed to update review: ${response.code()}")
                        }
                    }
                } catch (throwable: Throwable) {
                    // This catches anything thrown by the request or by the queue and state
                    // handling above, and reports it through the state's error field.
                    Log.e("FlashcardViewModel", "review failed", throwable)
                    viewModel._state.update {
                        it.copy(isLoading = false, error = throwable.message ?: "Unknown error")
                    }
                }
                return Unit
            }

            2 -> {
                val score = secondArg as Int?
                val viewModel = owner as SpeakingPracticeViewModel
                // The attempt is saved before the score is checked, so it is stored even when
                // score is null.
                viewModel.repository.saveAttempt(number, firstArg as String)
                if (score != null) {
                    val repository = viewModel.repository
                    val date = (thirdArg as LocalDate).toString()
                    // The date is passed as its ISO string form, and the write runs on the
                    // repository's io dispatcher; this body suspends until that write finishes.
                    withContext(repository.dispatchers.io, PracticeSuspendLambda(date, score, 1, null))
                }
                viewModel.repository.refreshStats()
                return Unit
            }

            else -> {
                // Nothing happens when the document value is null or when the second state holds
                // true.
                val document = (owner as s0.s0_2<*>).value as TextDocument?
                if (document != null && !((firstArg as s0.s0_2<*>).value as Boolean)) {
                    // Blank lines separate paragraphs
                    val paragraphSeparator = Regex("(\\n\\s*\\n)+")
                    val scrollState = secondArg as r.m1_2
                    val scrollFlow = s0.d_2.Y(ScrollPositionLambda(scrollState, 1))
                    // The separator treats a run of blank lines, including lines that hold only
                    // spaces, as one break, so "a\n \n\nb" yields the two pieces "a" and "b".
                    @Suppress("UNCHECKED_CAST")
                    ff.q0_2.g(
                        scrollFlow,
                        androidx.lifecycle.l0(
                            document,
                            paragraphSeparator,
                            scrollState,
                            number,
                            thirdArg as (Int) -> Unit,
                            null
                        )
                    )
                }
                // Cases 1 to 3 return Unit; only case 0 returns a computed value.
                return Unit
            }
        }
    }
}
