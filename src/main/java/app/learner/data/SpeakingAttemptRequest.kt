/*
 * Request body that reports one spoken-sentence attempt. Gson uses snake_case keys where a field
 * is annotated and the Kotlin names for score, tier, transcript and metadata. An optional session
 * summary travels in the same body.
 */
package app.learner.data

import com.google.gson.annotations.SerializedName as JsonField

data class SpeakingAttemptRequest(
    @JsonField("sentence_id")
    val sentenceId: Int,
    val score: Double,
    val tier: String,
    @JsonField("attempt_number")
    val attemptNumber: Int,
    val transcript: String?,
    @JsonField("duration_ms")
    val durationMs: Int?,
    @JsonField("hints_used")
    val hintsUsed: Int,
    val metadata: LinkedHashMap<Any?, Any?>,
    @JsonField("session_id")
    val sessionId: Int?,
    @JsonField("session_summary")
    val sessionSummary: SpeakingSessionSummaryRequest?
) {
    // queued_for_review is always false and next_review_at always null
    override fun hashCode(): Int {
        // Int fields enter the hash as their own values, so with sentenceId 4 the start is 4. Each
        // later step is 31 times the total so far plus the next field's hash.
        var result = sentenceId
        result = 31 * result + score.hashCode()
        result = 31 * result + tier.hashCode()
        result = 31 * result + attemptNumber
        result = 31 * result + (transcript?.hashCode() ?: 0)
        result = 31 * result + (durationMs?.hashCode() ?: 0)
        result = 31 * result + hintsUsed
        result = 31 * result + false.hashCode()
        result = 31 * result
        // LinkedHashMap hashes by the contents of its entries, so equal metadata added in another
        // order gives the same hash.
        result = 31 * result + metadata.hashCode()
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (sessionSummary?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SpeakingAttemptRequest(sentence_id=$sentenceId, score=$score, tier=$tier, attempt_number=$attemptNumber, " +
            "transcript=$transcript, duration_ms=$durationMs, hints_used=$hintsUsed, queued_for_review=false, " +
            "next_review_at=null, metadata=$metadata, session_id=$sessionId, session_summary=$sessionSummary)"
}
