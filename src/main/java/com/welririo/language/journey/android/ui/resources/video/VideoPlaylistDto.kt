/*
 * Gson model for one full playlist with its metadata and ordered videos.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields, playlistId and videos are declared non-null.
 */
data class VideoPlaylistDto(
    @SerializedName("playlistId") val playlistId: String,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("defaultSubtitle") val defaultSubtitle: String?,
    @SerializedName("videos") val videos: List<VideoItemDto>
)
