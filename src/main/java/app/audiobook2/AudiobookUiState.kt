package app.audiobook2

/**
 * What the audiobook detail view model shows: Loading until the repository first emits, NotFound
 * while the row is absent, and Loaded with the display title, author and duration.
 */
sealed interface AudiobookUiState {
    data object Loading : AudiobookUiState

    data object NotFound : AudiobookUiState

    data class Loaded(
        val title: String,
        val author: String?,
        val durationMs: Long?,
    ) : AudiobookUiState
}
