/*
 * Vocabulary study statistics: totals, today's breakdown, streaks and an optional active session;
 * every field defaults to null.
 */
package com.welririo.language.journey.android.auth

data class VocabularyStatsDto(
    val total_count: Int? = null,
    val due_count: Int? = null,
    val mastered_count: Int? = null,
    val learning_count: Int? = null,
    val reviews_last_24h: Int? = null,
    val reviews_today_count: Int? = null,
    val new_today_count: Int? = null,
    val review_today_count: Int? = null,
    val relearn_today_count: Int? = null,
    val last_reviewed_at: String? = null,
    val active_session: VocabularyStudySessionDto? = null,
    val current_streak_days: Int? = null,
    val longest_streak_days: Int? = null,
)
