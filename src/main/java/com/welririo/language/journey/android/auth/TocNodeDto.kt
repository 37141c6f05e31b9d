/*
 * One node of a table-of-contents tree, whose children nest recursively and default to empty.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

data class TocNodeDto(
    val title: String,
    val level: Int,
    @SerializedName("chapter_index") val chapterIndex: Int?,
    val children: List<TocNodeDto> = emptyList()
)
