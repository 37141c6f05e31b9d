package com.welririo.language.journey.android.auth

/**
 * A grade for the card the server handed out last (vocabulary_card.php): quality is the review
 * grade, new_level the spaced-repetition level the app computed, reschedule_minutes an explicit
 * delay that replaces the scheduled interval (a review-later). Snake_case names match the JSON keys.
 */
data class VocabularyReviewRequest(
    val quality: Int,
    val new_level: Int? = null,
    val reschedule_minutes: Int? = null,
)
