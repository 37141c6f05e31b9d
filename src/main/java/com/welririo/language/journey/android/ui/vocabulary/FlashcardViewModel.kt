/*
 * Runs a spaced-repetition flashcard session. It pulls the next due card from the vocabulary API,
 * fills in missing primary fields, and adds homonyms from a dictionary lookup. Each grade is sent
 * back with a new level, and cards graded AGAIN are tracked so they can be replayed after the main
 * deck runs out. All UI-facing data lives in one StateFlow, updated through copy, while the
 * failed-card map, replay queue and replay flag stay private. The isFailedReviewActive flag
 * decides whether loadNext calls the API or serves the local queue. Stats are fetched separately
 * and only touch the stats fields of the state.
 */
package com.welririo.language.journey.android.ui.vocabulary

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dictionary.LookupService
import app.learner.data.EnhancedLookupResult
import app.learner.data.SessionTokenStore
import app.prefs.tuning.NotificationPreferencesStore
import com.welririo.language.journey.android.auth.VocabularyApiService
import com.welririo.language.journey.android.auth.VocabularyDto
import app.learner.data.VocabularyUpdateRequest
import com.welririo.language.journey.android.auth.VocabularyStatsDto
import dagger.hilt.android.lifecycle.HiltViewModel
import formatting.joinEntries
import java.io.IOException
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import vocabulary.FlashcardState
import vocabulary.FlashcardStats
import vocabulary.ReviewGrade
import vocabulary.VocabularyBookExample
import vocabulary.VocabularyCard
import vocabulary.VocabularyPrimaryExample

/**
 * Hilt supplies the API service, the session token store, the dictionary lookup service and the
 * notification preference store.
 */
@HiltViewModel
class FlashcardViewModel
    @Inject
    constructor(
        private val api: VocabularyApiService,
        private val sessionManager: SessionTokenStore,
        private val lookupService: LookupService,
        private val notificationPreferences: NotificationPreferencesStore,
    ) : ViewModel() {
        // Single source of UI state; every method changes it through update with copy, so fields a
        // call does not name keep their current values.
        private val _state = MutableStateFlow(FlashcardState())
        val state: StateFlow<FlashcardState> = _state

        // Cards graded AGAIN in the current pass, keyed by card id, so failing the same card twice
        // stores one entry and the later copy replaces the earlier one. A later non-AGAIN grade or
        // a review-later removes it.
        private val failedCardsThisSession = mutableMapOf<Int, VocabularyCard>()
        // Cards being replayed in the failed-card pass; filled from failedCardsThisSession and
        // consumed from the front.
        private val failedReviewQueue = ArrayDeque<VocabularyCard>()
        // While true, loadNext takes cards from failedReviewQueue instead of calling the API.
        private var isFailedReviewActive: Boolean = false

        // Maps a grade to the next SRS level. AGAIN resets to 0, and HARD lifts 0 (or anything
        // below 1) to 1 but otherwise keeps the level. GOOD adds 1 and EASY adds 2, both capped at
        // MAX_LEVEL. For example, level 9 graded EASY gives min(11, 10) = 10.
        private fun calculateNextLevel(currentLevel: Int, grade: ReviewGrade): Int {
            return when (grade) {
                ReviewGrade.AGAIN -> 0
                ReviewGrade.HARD -> if (currentLevel < 1) 1 else currentLevel
                ReviewGrade.GOOD -> min(currentLevel + 1, MAX_LEVEL)
                ReviewGrade.EASY -> min(currentLevel + 2, MAX_LEVEL)
            }
        }

        // Loads the card to show next and publishes it with loading cleared; on any failure it
        // sets an error message instead.
        fun loadNext() {
            viewModelScope.launch {
                // During a replay no network call is made; the next card comes from the local
                // queue.
                if (isFailedReviewActive) {
                    loadNextFailedCard()
                    return@launch
                }
                _state.update {
                    it.copy(loading = true, error = null, navigateBack = false, reviewingFailedCards = false)
                }
                runCatching {
                    sessionManager.ensureValidSession()
                    val response = api.getNextCard()
                    when {
                        // Checked before isSuccessful because 204 is a 2xx code. Its null body
                        // would otherwise be reported as "Empty response" instead of meaning the
                        // deck is finished.
                        response.code() == 204 -> {
                            _state.update {
                                it.copy(
                                    card = null,
                                    loading = false,
                                    failedReviewPendingCount = pendingFailedCount(),
                                    showFailedReviewPrompt = false,
                                    reviewingFailedCards = false,
                                    navigateBack = true,
                                )
                            }
                            // Deck finished: stats are refreshed in the background without showing
                            // the stats spinner.
                            refreshStatsAsync(silent = true)
                        }
                        response.isSuccessful -> {
                            val dto = response.body()
                            if (dto == null) {
                                _state.update {
                                    it.copy(
                                        error = "Empty response",
                                        loading = false,
                                        navigateBack = false,
                                        failedReviewPendingCount = pendingFailedCount(),
                                        reviewingFailedCards = false,
                                    )
                                }
                            } else {
                                // Fallbacks are applied before enrichment, so a primary
                                // translation or example taken from the joined lists survives the
                                // lookup step.
                                val baseCard = ensurePrimaryFallbacks(dto.toVocabularyCard())
                                val enrichedCard = maybeEnrichCard(dto, baseCard)
                                _state.update {
                                    it.copy(
                                        card = enrichedCard,
                                        loading = false,
                                        navigateBack = false,
                                        failedReviewPendingCount = pendingFailedCount(),
                                        reviewingFailedCards = false,
                                    )
                                }
                            }
                        }
                        else -> {
                            _state.update {
                                it.copy(
                                    error = "Failed to load card (${response.code()})",
                                    loading = false,
                                    navigateBack = false,
                                    failedReviewPendingCount = pendingFailedCount(),
                                    reviewingFailedCards = false,
                                )
                            }
                        }
                    }
                }.onFailure { throwable ->
                    _state.update {
                        // Exceptions from the session check, the API call or enrichment setup end
                        // here; a null message becomes "Unknown error".
                        it.copy(
                            error = throwable.message ?: "Unknown error",
                            loading = false,
                            navigateBack = false,
                            failedReviewPendingCount = pendingFailedCount(),
                            reviewingFailedCards = false,
                        )
                    }
                }
            }
        }

        // Grades the card on screen. It is ignored when no card is shown or a request is in
        // flight, which stops double submissions.
        fun review(grade: ReviewGrade) {
            val current = _state.value.card ?: return
            if (_state.value.loading) return
            // The level is computed from the card as it is now, before the card is cleared from
            // state; a null level counts as 0.
            val nextLevel = calculateNextLevel(current.srsLevel ?: 0, grade)
            viewModelScope.launch {
                _state.update {
                    it.copy(
                        card = null,
                        loading = true,
                        error = null,
                        navigateBack = false,
                        failedReviewPendingCount = pendingFailedCount(),
                        reviewingFailedCards = false,
                    )
                }
                runCatching {
                    sessionManager.ensureValidSession()
                    val response =
                        api.updateVocabulary(VocabularyUpdateRequest(id = current.id, srs_level = nextLevel, response = grade.apiValue, log_review = true, mark_reviewed = true))
                    // A non-2xx reply becomes an IOException. The handler below turns it into a
                    // message such as "Network error: Review failed: 500".
                    if (!response.isSuccessful) {
                        throw IOException("Review failed: ${response.code()}")
                    }
                    // The failed-card set is only changed after the server accepts the grade. A
                    // card failed and later passed in the same pass drops out of the replay.
                    if (grade == ReviewGrade.AGAIN) {
                        failedCardsThisSession[current.id] = current
                    } else {
                        failedCardsThisSession.remove(current.id)
                    }
                    // Launches a separate coroutine. During a replay it shows the next queued
                    // card, otherwise it fetches from the API.
                    loadNext()
                }.onFailure { throwable ->
                    val message = when (throwable) {
                        is HttpException -> if (throwable.code() == 401) "Session expired. Please sign in again." else (throwable.message ?: "Network error")
                        else -> when (throwable) {
                            is IOException,
                            is java.net.ConnectException,
                            -> "Network error: ${throwable.message}"
                            else -> throwable.message ?: "Unknown error"
                        }
                    }
                    // Puts the graded card back so the user can retry the same grade after an
                    // error.
                    _state.update {
                        it.copy(
                            error = message,
                            loading = false,
                            navigateBack = false,
                            card = current,
                            failedReviewPendingCount = pendingFailedCount(),
                            reviewingFailedCards = false,
                        )
                    }
                }
            }
        }

        // Shows the head of the replay queue. An empty queue ends the replay. The card shown is
        // the copy stored when it was failed, including its level at that time.
        private fun loadNextFailedCard() {
            if (!isFailedReviewActive) return
            val next = failedReviewQueue.removeFirstOrNull()
            if (next == null) {
                finishFailedReviewSession()
                return
            }
            _state.update {
                it.copy(
                    card = next,
                    loading = false,
                    error = null,
                    navigateBack = false,
                    failedReviewPendingCount = pendingFailedCount(),
                    showFailedReviewPrompt = false,
                    reviewingFailedCards = true,
                )
            }
        }

        // The flag is cleared before loadNext runs, so loadNext goes back to the API instead of
        // looping into loadNextFailedCard again.
        private fun finishFailedReviewSession() {
            isFailedReviewActive = false
            failedReviewQueue.clear()
            _state.update {
                it.copy(
                    failedReviewPendingCount = pendingFailedCount(),
                    reviewingFailedCards = false,
                )
            }
            // Recording completion is best effort; a failure is only logged and does not affect
            // the UI state.
            viewModelScope.launch {
                runCatching { notificationPreferences.markVocabularySessionComplete() }
                    .onFailure { Log.w("FlashcardViewModel", "failed to mark vocab session complete", it) }
            }
            loadNext()
        }

        // Sends an AGAIN response with level 0 and a due time REVIEW_LATER_DELAY_MINUTES from now,
        // written as an ISO-8601 instant string.
        fun reviewLater(card: VocabularyCard) {
            if (_state.value.loading) return
            viewModelScope.launch {
                _state.update {
                    it.copy(
                        card = null,
                        loading = true,
                        error = null,
                        navigateBack = false,
                        reviewingFailedCards = false,
                    )
                }
                runCatching {
                    sessionManager.ensureValidSession()
                    val response = api.updateVocabulary(
                        VocabularyUpdateRequest(
                            id = card.id,
                            response = ReviewGrade.AGAIN.apiValue,
                            srs_level = 0,
                            next_due_at = Instant.now().plus(REVIEW_LATER_DELAY_MINUTES, ChronoUnit.MINUTES).toString(),
                            log_review = true,
                            mark_reviewed = true,
                        ),
                    )
                    if (!response.isSuccessful) {
                        throw IOException("Review later failed: ${response.code()}")
                    }
                    // A card put off for later is no longer counted for the failed-card replay.
                    failedCardsThisSession.remove(card.id)
                    loadNext()
                }.onFailure { throwable ->
                    val message = when (throwable) {
                        is HttpException -> if (throwable.code() == 401) "Session expired. Please sign in again." else (throwable.message ?: "Network error")
                        else -> when (throwable) {
                            is IOException,
                            is java.net.ConnectException,
                            -> "Network error: ${throwable.message}"
                            else -> throwable.message ?: "Unknown error"
                        }
                    }
                    // Unlike review, this path leaves failedReviewPendingCount unchanged. It only
                    // restores the card and the error.
                    _state.update {
                        it.copy(
                            error = message,
                            loading = false,
                            navigateBack = false,
                            card = card,
                            reviewingFailedCards = false,
                        )
                    }
                }
            }
        }

        // Decides what leaving means. Ignored while loading. During a replay it drops the rest of
        // the queue and navigates back. With failed cards pending it shows the replay prompt.
        // Otherwise it navigates back.
        fun onExitRequested() {
            if (_state.value.loading) return
            if (isFailedReviewActive) {
                // Queued cards that were not reached are discarded, not returned to
                // failedCardsThisSession. Cards failed again during the replay stay counted.
                failedReviewQueue.clear()
                isFailedReviewActive = false
                _state.update {
                    it.copy(
                        failedReviewPendingCount = pendingFailedCount(),
                        showFailedReviewPrompt = false,
                        reviewingFailedCards = false,
                        loading = false,
                        error = null,
                        navigateBack = true,
                    )
                }
                return
            }
            // The prompt is shown and navigation waits for startFailedReviewSession or
            // skipFailedReviewSession.
            if (failedCardsThisSession.isNotEmpty()) {
                _state.update {
                    it.copy(failedReviewPendingCount = failedCardsThisSession.size, showFailedReviewPrompt = true)
                }
            } else {
                _state.update { it.copy(navigateBack = true, loading = false, error = null) }
            }
        }

        // Resets the one-shot navigation flag after the screen has acted on it, so the navigation
        // is not repeated.
        fun onExitNavigationHandled() {
            _state.update { it.copy(navigateBack = false) }
        }

        // Answers the replay prompt with yes. With nothing to replay it simply navigates back.
        fun startFailedReviewSession() {
            if (failedCardsThisSession.isEmpty()) {
                _state.update {
                    it.copy(
                        showFailedReviewPrompt = false,
                        failedReviewPendingCount = 0,
                        loading = false,
                        error = null,
                        card = null,
                        navigateBack = true,
                    )
                }
                viewModelScope.launch { updateStatsInternal(silent = true) }
                return
            }
            failedReviewQueue.clear()
            // The map is a LinkedHashMap, so cards are queued in the order they were first failed.
            failedReviewQueue.addAll(failedCardsThisSession.values)
            // The map is emptied so cards failed again during the replay are collected fresh for a
            // possible later round.
            failedCardsThisSession.clear()
            isFailedReviewActive = true
            _state.update {
                it.copy(
                    showFailedReviewPrompt = false,
                    failedReviewPendingCount = failedReviewQueue.size,
                    reviewingFailedCards = true,
                )
            }
            viewModelScope.launch { updateStatsInternal(silent = true) }
            // Must follow setting the flag, because loadNextFailedCard returns at once while the
            // flag is false.
            loadNextFailedCard()
        }

        // Answers the replay prompt with no. The pending count is read before the collections are
        // cleared, because clearing would make it 0.
        fun skipFailedReviewSession() {
            val skipped = pendingFailedCount()
            viewModelScope.launch {
                runCatching { notificationPreferences.markVocabularySkipped(skipped) }
                    .onFailure { Log.w("FlashcardViewModel", "failed to mark vocab skip", it) }
            }
            failedCardsThisSession.clear()
            failedReviewQueue.clear()
            isFailedReviewActive = false
            _state.update {
                it.copy(
                    showFailedReviewPrompt = false,
                    failedReviewPendingCount = 0,
                    loading = false,
                    error = null,
                    navigateBack = true,
                    reviewingFailedCards = false,
                )
            }
        }

        // Ending a session goes through the same exit logic, including the replay prompt.
        fun endSession() {
            onExitRequested()
        }

        // Cards still waiting plus cards failed again. For example, 3 queued and 1 failed again
        // during the replay gives 4.
        private fun pendingFailedCount(): Int = failedReviewQueue.size + failedCardsThisSession.size

        // Converts the API DTO into the UI card. A primary translation that is blank after
        // trimming becomes null. Null homonyms become an empty list, and compact sections always
        // start empty.
        private fun VocabularyDto.toVocabularyCard(): VocabularyCard {
            val compact = compact_entry
            return VocabularyCard(
                id = id,
                word = word,
                definitions = joinEntries(definitions),
                translations = joinEntries(translations),
                examples = joinEntries(examples),
                primaryTranslation = primary_translation?.trim()?.takeIf { it.isNotEmpty() },
                primaryExample = mapPrimaryExample(primary_example),
                srsLevel = srs_level,
                partOfSpeech = part_of_speech,
                difficultyLevel = difficulty_level,
                pronunciation = pronunciation,
                audioUrl = audio_url,
                audioUkUrl = audio_uk_url,
                audioUsUrl = audio_us_url,
                easeFactor = ease_factor,
                intervalDays = interval_days,
                repetitions = repetitions,
                lastResponse = last_response,
                nextReview = next_review,
                nextDueAt = next_due_at,
                dueInSeconds = due_in_seconds,
                language = language,
                oxfordEntryId = oxford_entry_id,
                oxfordSenseId = oxford_sense_id,
                oxfordExampleId = oxford_example_id,
                compactHomonyms = compact_homonyms ?: emptyList(),
                compactSections = emptyList(),
                bookExamples = extractBookExamples(book_examples ?: examples),
            )
        }

        // Fills only the primary fields that are still null, using the first non-blank line of the
        // joined translations or examples. A built example carries the card language as its source
        // language and no target.
        private fun ensurePrimaryFallbacks(card: VocabularyCard): VocabularyCard {
            return card.copy(
                primaryTranslation = card.primaryTranslation ?: firstEntry(card.translations),
                primaryExample = card.primaryExample ?: firstExample(card.examples)?.let {
                    VocabularyPrimaryExample(
                        source = it,
                        target = null,
                        reference = null,
                        sourceLanguage = card.language,
                        targetLanguage = null,
                        metadata = emptyMap(),
                    )
                },
            )
        }

        // Splits on newlines and trims each part. For example, "\n  hola \nadiós" gives "hola".
        // Null input or input with only blank lines gives null.
        private fun firstEntry(raw: String?): String? = raw
            ?.split('\n')
            ?.map { it.trim() }
            ?.firstOrNull { it.isNotEmpty() }

        private fun firstExample(raw: String?): String? = firstEntry(raw)

        // Replaces homonyms from a compact lookup, trying the "dictionary" source first and
        // "vocabulary" only when that returns no result. The card's language is passed for both
        // language arguments. Any thrown error is logged and the card is kept unchanged.
        private suspend fun maybeEnrichCard(dto: VocabularyDto, card: VocabularyCard): VocabularyCard {
            val lookup = try {
                lookupService.lookup(dto.word, "compact", "dictionary", dto.language, dto.language).getOrNull()
                    ?: lookupService.lookup(dto.word, "compact", "vocabulary", dto.language, dto.language).getOrNull()
            } catch (err: Throwable) {
                Log.w("FlashcardViewModel", "lookup enrichment failed", err)
                null
            }
            return if (lookup == null) card else applyLookupEnrichment(card, lookup)
        }

        // Only the homonyms come from the lookup; the primary translation keeps the value already
        // on the card.
        private fun applyLookupEnrichment(card: VocabularyCard, lookup: EnhancedLookupResult): VocabularyCard {
            return card.copy(
                primaryTranslation = card.primaryTranslation,
                compactHomonyms = lookup.compactHomonyms,
            )
        }

        // Keys are lowercased before lookup, so "Spanish" or "TEXT" match. For the sentence the
        // order is spanish, then source, then text; for the translation it is english, then
        // target. For example, {"Text": " Hola ", "Target": "Hello"} gives source "Hola" and
        // target "Hello".
        private fun mapPrimaryExample(map: Map<String, Any?>?): VocabularyPrimaryExample? {
            if (map.isNullOrEmpty()) {
                return null
            }
            val normalized = map.mapKeys { it.key.lowercase() }
            val spanish = (normalized["spanish"] ?: normalized["source"] ?: normalized["text"])?.toString()?.trim()
            val english = (normalized["english"] ?: normalized["target"])?.toString()?.trim()
            // Returns null only when both sides are null or blank; if one side has text, the other
            // may stay an empty string.
            if (spanish.isNullOrEmpty() && english.isNullOrEmpty()) {
                return null
            }
            val reference = (normalized["reference"] ?: normalized["chapter"] ?: normalized["source_reference"])
                ?.toString()
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            return VocabularyPrimaryExample(
                sourceLanguage = (normalized["source_language"] ?: normalized["from_language"])?.toString()?.trim(),
                targetLanguage = (normalized["target_language"] ?: normalized["to_language"])?.toString()?.trim(),
                source = spanish,
                target = english,
                reference = reference,
                metadata = map.mapValues { it.value },
            )
        }

        // Keeps map entries whose "type" is missing or equals "book" in any case, and drops
        // entries that are not maps. Keys here are matched exactly as written, and "source" means
        // the book title, not the sentence as in mapPrimaryExample.
        private fun extractBookExamples(source: List<Any?>?): List<VocabularyBookExample> {
            if (source.isNullOrEmpty()) return emptyList()
            return source.mapNotNull { entry ->
                val map = entry as? Map<*, *> ?: return@mapNotNull null
                val type = map["type"]?.toString()?.lowercase()
                if (type != null && type != "book") {
                    return@mapNotNull null
                }
                val spanish = (map["spanish"] ?: map["text"] ?: map["source_sentence"])
                    ?.toString()
                    ?.trim()
                val english = (map["english"] ?: map["translation"] ?: map["target_sentence"])
                    ?.toString()
                    ?.trim()
                // An entry with neither sentence nor translation text is dropped; book title and
                // chapter may still be empty strings.
                if (spanish.isNullOrEmpty() && english.isNullOrEmpty()) {
                    return@mapNotNull null
                }
                VocabularyBookExample(
                    bookTitle = map["source"]?.toString()?.trim(),
                    chapter = map["chapter"]?.toString()?.trim(),
                    original = spanish,
                    translation = english,
                    matchedWord = map["matched_word"]?.toString()?.trim()?.takeIf { it.isNotEmpty() },
                )
            }
        }

    // The user-triggered refresh, which shows the stats spinner and clears the old stats error
    // first.
    fun refreshStats() {
            viewModelScope.launch { updateStatsInternal(silent = false) }
        }

        private fun refreshStatsAsync(silent: Boolean) {
            viewModelScope.launch { updateStatsInternal(silent) }
        }

        // A silent refresh skips the spinner, but a failure still sets statsError. A null result
        // becomes "Unable to load stats", while a thrown error uses its own message.
        private suspend fun updateStatsInternal(silent: Boolean) {
            try {
                if (!silent) {
                    _state.update { it.copy(statsLoading = true, statsError = null) }
                }
                val stats = fetchStats()

                if (stats != null) {
                    _state.update { it.copy(stats = stats, statsLoading = false, statsError = null) }
                } else {
                    _state.update { it.copy(statsLoading = false, statsError = "Unable to load stats") }
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (err: Throwable) {
                Log.w("FlashcardViewModel", "stats refresh failed", err)
                _state.update { it.copy(statsLoading = false, statsError = err.message ?: "Unable to load stats") }
            }
        }

        private suspend fun fetchStats(): FlashcardStats? {
            val response = api.getVocabularyStats()
            // A non-2xx reply is thrown and reaches the catch in updateStatsInternal, giving a
            // stats error such as "Failed to load stats: 503".
            if (!response.isSuccessful) {
                throw IOException("Failed to load stats: ${response.code()}")
            }
            // A missing body or missing stats object yields null, which the caller shows as
            // "Unable to load stats".
            return response.body()?.stats?.toFlashcardStats()
        }

        // Missing counts become 0. Today's reviews fall back to reviews_last_24h, and the longest
        // streak falls back to the current streak: current 5 with no longest gives 5. Active
        // session fields are null when there is no active session.
        private fun VocabularyStatsDto?.toFlashcardStats(): FlashcardStats? {
            if (this == null) return null
            return FlashcardStats(
                totalCount = total_count ?: 0,
                dueCount = due_count ?: 0,
                masteredCount = mastered_count ?: 0,
                learningCount = learning_count ?: 0,
                reviewsTodayCount = reviews_today_count ?: reviews_last_24h ?: 0,
                newTodayCount = new_today_count ?: 0,
                reviewTodayCount = review_today_count ?: 0,
                relearnTodayCount = relearn_today_count ?: 0,
                lastReviewedAt = last_reviewed_at,
                activeSessionLabel = active_session?.session_label,
                activeSessionStartedAt = active_session?.started_at,
                currentStreakDays = current_streak_days ?: 0,
                longestStreakDays = longest_streak_days ?: (current_streak_days ?: 0),
            )
        }

        companion object {
            /**
             * Upper bound for SRS levels in calculateNextLevel.
             */
            private const val MAX_LEVEL = 10
            /**
             * Month-name pattern formatted in the default locale's language.
             */
            val REVIEW_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
        /**
         * Delay used when a card is put off with reviewLater.
         */
        private const val REVIEW_LATER_DELAY_MINUTES = 10L
    }
}
