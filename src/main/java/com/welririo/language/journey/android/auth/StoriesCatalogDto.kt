/*
 * A versioned, timestamped catalog of stories in which every field may be null.
 */
package com.welririo.language.journey.android.auth

data class StoriesCatalogDto(
    val version: Int?,
    val generated_at: String?,
    val stories: List<StoryDto>?
)
