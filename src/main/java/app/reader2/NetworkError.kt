/*
 * Reader UI state for a failed network call, turning an HTTP status and optional detail into a
 * user-facing message and a retry flag.
 */
package app.reader2

internal data class NetworkError(val httpCode: Int?, val detail: String? = null) : ReaderUiState() {

  /**
   * A non-null detail always wins; otherwise 503 falls in the 500..599 branch, a null code gets
   * the connection message, and unlisted codes such as 400 get the generic one.
   */
  val message = detail ?: when (httpCode) {
    null -> "Please check your internet connection and try again"
    401 -> "You need to sign in again to continue"
    403 -> "You don't have permission to perform this action"
    404 -> "The comment or chapter could not be found"
    429 -> "Too many requests. Please wait a moment and try again"
    in 500..599 -> "Server is temporarily unavailable. Please try again later"
    else -> "Connection problem. Please try again"
  }
  /**
   * Only 401 and 403 are not retryable; a null code counts as retryable.
   */
  val retryable = httpCode != 401 && httpCode != 403

  override fun getTitle(): String {
    return message
  }

  override fun isLoading(): Boolean {
    // Reports the retry flag, so it is false only for 401 and 403.
    return retryable
  }
}
