package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only playlistId is non-nullable; every other field may be null, and updatedAt is kept as a
 * String.
 */
data class VideoPlaylistSummaryDto(
    @field:b_2("playlistId")
    val playlistId: String,
    @field:b_2("title")
    val title: String?,
    @field:b_2("description")
    val description: String?,
    @field:b_2("language")
    val language: String?,
    @field:b_2("defaultSubtitle")
    val defaultSubtitle: String?,
    @field:b_2("totalVideos")
    val totalVideos: Int?,
    @field:b_2("thumbnailUrl")
    val thumbnailUrl: String?,
    @field:b_2("updatedAt")
    val updatedAt: String?
)
