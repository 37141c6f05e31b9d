/*
 * Carries the counts and labels that summarise flashcard progress; no field has a default, so
 * every value, including the nullable ones, must be passed.
 */
package vocabulary

data class FlashcardStats(
    val totalCount: Int,
    val dueCount: Int,
    val masteredCount: Int,
    val learningCount: Int,
    val reviewsTodayCount: Int,
    val newTodayCount: Int,
    val reviewTodayCount: Int,
    val relearnTodayCount: Int,
    val lastReviewedAt: String?,
    val activeSessionLabel: String?,
    val activeSessionStartedAt: String?,
    val currentStreakDays: Int,
    val longestStreakDays: Int
)
