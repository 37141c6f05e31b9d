package app.learner.data

/**
 * Request body for a phrase practice session.
 */
data class PhraseSessionRequest(
    val session_id: String,
    val phrase_set_id: String,
    val started_at: String,
    val ended_at: String,
    val duration_ms: Long? = null,
    val total_phrases: Int? = null,
    val mastered_phrases: Int? = null,
    val weak_phrases: List<String>? = null,
    val favourite_categories: List<String>? = null,
    val notes: Map<String, String>? = null,
    val device_info: Map<String, String>? = null
)
