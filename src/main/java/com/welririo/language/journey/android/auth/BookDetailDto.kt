/*
 * Describes one book in detail: its chapter summaries, an optional table of contents, and level
 * fields that default to null.
 */
package com.welririo.language.journey.android.auth

data class BookDetailDto(
    val id: String,
    val title: String,
    val author: String,
    val cover_url: String?,
    val language: String?,
    val level_cefr: String? = null,
    val level_score: Double? = null,
    val level_confidence: String? = null,
    val chapters: List<ChapterSummaryDto>,
    val toc: List<TocNodeDto>? = null,
)
