package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is non-null with no default, so each must be supplied on construction.
 */
data class VocabularyPaginationDto(
    @b_2("current_page")
    val currentPage: Int,
    @b_2("total_pages")
    val totalPages: Int,
    @b_2("total_count")
    val totalCount: Int,
    @b_2("per_page")
    val perPage: Int,
    @b_2("has_next")
    val hasNext: Boolean,
    @b_2("has_prev")
    val hasPrev: Boolean,
)
