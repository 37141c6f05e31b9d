/*
 * Catalog of theme summaries; every field, including the list, is nullable.
 */
package com.welririo.language.journey.android.auth

data class ConversationCatalogDto(
    val version: String?,
    val generated_at: String?,
    val themes: List<ConversationThemeSummaryDto>?
)
