package app.speaking

import java.util.ArrayList

/**
 * tokenFeedback is a mutable ArrayList, so equals and hashCode change if it is mutated after
 * construction.
 */
data class SpeakingEvaluation(
    val transcript: String,
    val scorePercent: Double,
    val tier: ScoreTier,
    val tokenFeedback: ArrayList<String>,
    val transcription: CloudTranscriptionResult?
)
