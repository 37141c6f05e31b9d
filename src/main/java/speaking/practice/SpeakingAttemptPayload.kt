package speaking.practice

import app.learner.data.SpeakingSessionSummaryRequest

/**
 * The five defaulted fields (hintsUsed, queuedForReview, nextReviewAtIso, disqualified and
 * disqualificationReason) may be omitted by callers.
 */
data class SpeakingAttemptPayload(
    val sentenceId: Int,
    val score: Double,
    val tier: String,
    val attemptNumber: Int,
    val transcript: String,
    val durationMs: Int?,
    val hintsUsed: Int = 0,
    val queuedForReview: Boolean = false,
    val nextReviewAtIso: String? = null,
    val metadata: Map<String, Any?>,
    val sessionId: Int?,
    val sessionSummary: SpeakingSessionSummaryRequest?,
    val disqualified: Boolean = false,
    val disqualificationReason: String? = null,
)
