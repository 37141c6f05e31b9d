package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only chapter_idx and title lack defaults; heading_level and toc_path stay null when absent.
 */
data class ChapterSummaryDto(
    @b_2("chapter_idx")
    val chapter_idx: Int,
    val title: String,
    @b_2("heading_level")
    val heading_level: Int? = null,
    @b_2("toc_path")
    val toc_path: List<String>? = null
)
