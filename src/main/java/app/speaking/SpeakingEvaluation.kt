/*
 * Holds one scored attempt: transcript, percent score, tier, per-token feedback and optional cloud
 * transcription.
 */
package app.speaking

import java.util.ArrayList
import speaking.practice.CloudTranscriptionResult

data class SpeakingEvaluation(
    val transcript: String,
    val scorePercent: Double,
    val tier: ScoreTier,
    val tokenFeedback: ArrayList<TokenFeedback>,
    val transcription: CloudTranscriptionResult?
)
