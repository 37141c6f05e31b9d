package app.reader2

/**
 * Subclasses supply the title and the loading flag; this class holds no state.
 */
sealed class ReaderUiState {
    abstract fun getTitle(): String
    abstract fun isLoading(): Boolean

    /** Whether a retry makes sense; the subclasses report it through isLoading. */
    val isRetryable: Boolean get() = isLoading()
}
