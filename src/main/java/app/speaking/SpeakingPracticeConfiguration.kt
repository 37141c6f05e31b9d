/*
 * Groups a practice set's length, difficulty and focus as plain values.
 */
package app.speaking

data class SpeakingPracticeConfiguration(
    val length: Int,
    val difficulty: String,
    val focus: String
)
