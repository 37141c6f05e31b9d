/*
 * Pairs a practice phrase's text with its position in the session.
 */
package app.session

data class PracticePhrase(
    val index: Int,
    val text: String
)
