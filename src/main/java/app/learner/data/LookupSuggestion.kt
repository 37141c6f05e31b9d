package app.learner.data

/**
 * One prefix match of lookup_suggestions.php: the suggested word.
 */
data class LookupSuggestion(
    val word: String
)
