/*
 * Pairs a timing label with its measured duration in milliseconds.
 */
package app.dictionary

data class TimingEvent(
    val label: String,
    val durationMs: Long
)
