/*
 * Payload for adding a word in a language, with optional free-form metadata.
 */
package app.learner.data

data class VocabularyAddRequest(
    val word: String,
    val language: String,
    val metadata: Map<String, Any>? = null,
)
