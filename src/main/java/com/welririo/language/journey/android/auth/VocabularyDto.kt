package com.welririo.language.journey.android.auth

import lookup.LookupEntry

/**
 * A vocabulary word with its dictionary data and its spaced-repetition review state.
 *
 * Property names use snake_case.
 */
data class VocabularyDto(
    val id: Int,
    val word: String,
    val pronunciation: String? = null,
    val audio_url: String? = null,
    val audio_uk_url: String? = null,
    val audio_us_url: String? = null,
    val definitions: List<Any>? = null,
    val translations: List<Any>? = null,
    val examples: List<Any>? = null,
    val compact_entry: LookupEntry? = null,
    val compact_homonyms: List<LookupEntry>? = null,
    val book_examples: List<Any>? = null,
    val oxford_entry_id: String? = null,
    val oxford_sense_id: String? = null,
    val oxford_example_id: String? = null,
    val primary_translation: String? = null,
    val primary_example: Map<String, Any>? = null,
    val part_of_speech: String? = null,
    val language: String? = null,
    val difficulty_level: String? = null,
    /** Spaced-repetition level. */
    val srs_level: Int? = null,
    /** Spaced-repetition ease factor. */
    val ease_factor: Double? = null,
    /** Current review interval in days. */
    val interval_days: Int? = null,
    /** Repetition count. */
    val repetitions: Int? = null,
    val last_response: String? = null,
    val next_review: String? = null,
    val next_due_at: String? = null,
    val last_reviewed: String? = null,
    val due_in_seconds: Long? = null,
    val created_at: String? = null,
    val updated_at: String? = null
)
