/*
 * Summarizes one book with a chapter count instead of chapter data; the count defaults to zero,
 * and the added, last-read and level fields default to null.
 */
package com.welririo.language.journey.android.auth

data class BookDto(
    val id: String,
    val title: String,
    val author: String,
    val cover_url: String?,
    val language: String?,
    val chapter_count: Int = 0,
    val added_at: String? = null,
    val last_read: LastReadDto? = null,

    // Cached CEFR level estimate; all nullable.
    val level_cefr: String? = null,
    val level_score: Double? = null,
    val level_confidence: String? = null,
)
