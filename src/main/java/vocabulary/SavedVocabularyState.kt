package vocabulary

/**
 * Immutable UI state of the saved vocabulary list: loading flags, error
 * message, items and pagination.
 */
data class SavedVocabularyState(
    val loading: Boolean,
    val refreshing: Boolean,
    val error: String?,
    val items: List<SavedVocabularyItem>,
    val pagination: SavedVocabularyPagination?,
)
