/*
 * Holds one word's text with nullable confidence and nullable start and end times.
 */
package speaking.practice

data class CloudTranscriptionWord(
    val text: String,
    val confidence: Double?,
    val startTimeMs: Long?,
    val endTimeMs: Long?,
)
