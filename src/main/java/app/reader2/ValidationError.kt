/*
 * Reader UI state for invalid input, mapping the failing field name to a user-facing message.
 */
package app.reader2

internal data class ValidationError(val field: String, val issue: String) : ReaderUiState() {

  /**
   * Any field name not listed here gets the generic message.
   */
  val message = when (field) {
    "selection" -> "Please select some text to comment on"
    "chapter" -> "Invalid chapter. Please try refreshing the page"
    "comment" -> "Please enter a comment before saving"
    else -> "Please check your input and try again"
  }

  override fun getTitle(): String {
    return message
  }

  override fun isLoading(): Boolean {
    // Always false, so this state never reports loading.
    return false
  }
}
