/*
 * Holds one candidate transcript with a nullable confidence and its per-word breakdown.
 */
package speaking.practice

data class CloudTranscriptionAlternative(
    val transcript: String,
    val confidence: Double?,
    val words: List<CloudTranscriptionWord>,
)
