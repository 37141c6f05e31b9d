/*
 * Holds one page of vocabulary entries, plus paging details when they are present.
 */
package com.welririo.language.journey.android.auth

data class VocabularyListResponse(
    val items: List<VocabularyDto> = emptyList(),
    val pagination: VocabularyPaginationDto? = null,
)
