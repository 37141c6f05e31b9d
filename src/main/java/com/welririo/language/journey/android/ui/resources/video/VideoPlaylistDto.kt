package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * playlistId and videos are non-nullable, while the descriptive fields may be null.
 */
data class VideoPlaylistDto(
    @b_2("playlistId") val playlistId: String,
    @b_2("title") val title: String?,
    @b_2("description") val description: String?,
    @b_2("language") val language: String?,
    @b_2("defaultSubtitle") val defaultSubtitle: String?,
    @b_2("videos") val videos: List<VideoItemDto>
)
