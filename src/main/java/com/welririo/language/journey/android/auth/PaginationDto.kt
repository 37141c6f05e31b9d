/*
 * Carries the paging state for a list, so a caller can tell whether further pages follow or come
 * before.
 */
package com.welririo.language.journey.android.auth

data class PaginationDto(
    val current_page: Int,
    val total_pages: Int,
    val total_count: Int,
    val per_page: Int,
    val has_next: Boolean,
    val has_prev: Boolean
)
