package app.learner.data

/**
 * A delete carries only the id of the vocabulary entry.
 */
data class VocabularyDeleteRequest(
    val id: Int
)
