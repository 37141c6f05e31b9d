package vocabulary

/**
 * Immutable screen state; card, stats and both error messages may be null.
 */
data class FlashcardState(
    val loading: Boolean,
    val error: String?,
    val card: VocabularyCard?,
    val stats: FlashcardStats?,
    val statsLoading: Boolean,
    val statsError: String?,
    val failedReviewPendingCount: Int,
    val showFailedReviewPrompt: Boolean,
    val reviewingFailedCards: Boolean,
    val navigateBack: Boolean
)
