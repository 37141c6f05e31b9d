/*
 * Summarizes one vocabulary study session: its timing, the number of cards reviewed, the count for
 * each rating from again to easy, and an accuracy rate.
 */
package com.welririo.language.journey.android.auth

data class VocabularyStudySessionDto(
    val id: Int,
    val user_id: String? = null,
    val session_label: String? = null,
    val started_at: String? = null,
    val ended_at: String? = null,
    val cards_reviewed: Int? = null,
    val again_count: Int? = null,
    val hard_count: Int? = null,
    val good_count: Int? = null,
    val easy_count: Int? = null,
    val accuracy_rate: Double? = null,
)
