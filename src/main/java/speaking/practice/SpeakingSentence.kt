/*
 * Sentence model that the repository builds from server data, cache rows or saved-session rows;
 * its metadata holds no null values.
 */
package speaking.practice

data class SpeakingSentence(
    val id: Int,
    val text: String,
    val audioUrl: String?,
    val difficulty: String?,
    val source: String?,
    val wordIds: List<Int>,
    val tokens: List<String>,
    val metadata: Map<String, Any>?
)
