/*
 * Holds one playlist summary read from JSON by Gson, each field bound by name to its key.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

/**
 * Only playlistId is non-null; the rest, including updatedAt kept as a raw string, may be absent.
 */
data class VideoPlaylistSummaryDto(
    @field:SerializedName("playlistId")
    val playlistId: String,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("description")
    val description: String?,
    @field:SerializedName("language")
    val language: String?,
    @field:SerializedName("defaultSubtitle")
    val defaultSubtitle: String?,
    @field:SerializedName("totalVideos")
    val totalVideos: Int?,
    @field:SerializedName("thumbnailUrl")
    val thumbnailUrl: String?,
    @field:SerializedName("updatedAt")
    val updatedAt: String?
)
