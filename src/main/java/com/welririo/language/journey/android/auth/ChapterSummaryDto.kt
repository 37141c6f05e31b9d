/*
 * Holds one chapter summary read from JSON through Gson, with snake_case keys.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

/**
 * Only chapter_idx and title are required; heading_level and toc_path default to null.
 */
data class ChapterSummaryDto(
    @SerializedName("chapter_idx")
    val chapter_idx: Int,
    val title: String,
    @SerializedName("heading_level")
    val heading_level: Int? = null,
    @SerializedName("toc_path")
    val toc_path: List<String>? = null
)
