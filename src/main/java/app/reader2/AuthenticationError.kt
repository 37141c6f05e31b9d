/*
 * ReaderUiState subtype that reports no loading and a fixed sign-in title for commenting.
 */
package app.reader2

data class AuthenticationError(val reason: String) : ReaderUiState() {
    override fun getTitle(): String = "Please sign in to add comments"
    override fun isLoading(): Boolean = false
}
