/*
 * Carries one snapshot of vocabulary statistics as nullable fields, so any value can be null;
 * study-session figures sit in a nested AiVocabularyStudySessionsDto.
 */
package com.welririo.language.journey.android.auth

data class AiVocabularySnapshotDto(
    val snapshot_at: String?,
    val total_words: Int?,
    val due_count: Int?,
    val mastered_count: Int?,
    val mastery_rate: Double?,
    val new_last_7_days: Int?,
    val avg_new_per_day: Double?,
    val accuracy_30d: Double?,
    val review_sample_size: Int?,
    val difficulty_distribution: Map<String, Int>?,
    val confidence: String?,
    val study_sessions: AiVocabularyStudySessionsDto?,
)
