/*
 * Describes one story's metadata, text and file paths, and every field may be null.
 */
package com.welririo.language.journey.android.auth

data class StoryDto(
    val id: String?,
    val title: String?,
    val language: String?,
    val slug: String?,
    val content_md: String?,
    val preview: String?,
    val heading_level: Int?,
    val word_count: Int?,
    val uploaded_at: String?,
    val updated_at: String?,
    val content_file: String?,
    val audio_path: String?,
    val level_cefr: String? = null,
    val level_score: Double? = null,
    val level_confidence: String? = null,
)
