/*
 * Carries a transcript with nullable confidence, speaking rate, duration and audio details, plus
 * alternative candidates, received tokens, a request id and a cached flag.
 */
package speaking.practice

data class CloudTranscriptionResult(
    val transcript: String,
    val overallConfidence: Double?,
    val wordsPerMinute: Double?,
    val durationMs: Int?,
    val alternatives: List<CloudTranscriptionAlternative>,
    val encoding: String?,
    val sampleRateHz: Int?,
    val audioBytes: Int?,
    val receivedTokens: List<String>,
    val requestId: String?,
    val cached: Boolean,
)
