/*
 * Options for a sentence request; excludeIds defaults to empty, so callers may leave it out.
 */
package speaking.practice

data class SpeakingSentenceOptions(
    val limit: Int,
    val difficulty: String,
    val focus: String,
    val excludeIds: List<Int> = emptyList()
)
