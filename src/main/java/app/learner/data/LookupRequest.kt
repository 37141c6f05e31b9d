package app.learner.data

/**
 * Body of the legacy POST lookup.php: the word and its language, as in EnhancedLookupRequest
 * without the response options.
 */
data class LookupRequest(
    val word: String,
    val language: String
)
