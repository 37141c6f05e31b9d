/*
 * Update payload for one vocabulary entry, identified by id. Every field except id and
 * mark_reviewed defaults to null, so callers set only what they need but must always pass
 * mark_reviewed.
 */
package app.learner.data

data class VocabularyUpdateRequest(
    val id: Int,
    val srs_level: Int? = null,
    val ease_factor: Double? = null,
    val interval_days: Int? = null,
    val repetitions: Int? = null,
    val response: String? = null,
    val next_review: String? = null,
    val next_due_at: String? = null,
    val elapsed_ms: Long? = null,
    val session_id: String? = null,
    val metadata: Map<String, Any>? = null,
    val log_review: Boolean? = null,
    val mark_reviewed: Boolean?,
)
