/*
 * Wraps a single error message string as an immutable value.
 */
package app.reader2

data class ErrorPayload(
  val errorMessage: String,
)
