/*
 * Lookup request body in which response_type is compact unless the caller sets it.
 */
package app.learner.data

data class EnhancedLookupRequest(
    val word: String,
    val language: String,
    val response_type: String = "compact",
    val lookup_mode: String
)
