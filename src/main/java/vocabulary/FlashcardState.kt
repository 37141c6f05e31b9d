/*
 * Holds the flashcard screen's UI state as one immutable value; every field has a default, so
 * FlashcardState() is the idle, empty state.
 */
package vocabulary

data class FlashcardState(
    val loading: Boolean = false,
    val error: String? = null,
    val card: VocabularyCard? = null,
    val stats: FlashcardStats? = null,
    val statsLoading: Boolean = false,
    val statsError: String? = null,
    val failedReviewPendingCount: Int = 0,
    val showFailedReviewPrompt: Boolean = false,
    val reviewingFailedCards: Boolean = false,
    val navigateBack: Boolean = false
)
