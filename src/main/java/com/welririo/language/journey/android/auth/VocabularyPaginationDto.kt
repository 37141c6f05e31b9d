/*
 * Paging details mapped from snake_case JSON keys through Gson's SerializedName: current page,
 * page count, total entries, page size, and whether a next or previous page exists.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

data class VocabularyPaginationDto(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("total_pages")
    val totalPages: Int,
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("has_prev")
    val hasPrev: Boolean,
)
