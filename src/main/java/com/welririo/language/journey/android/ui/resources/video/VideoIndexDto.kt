package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so an index missing any of them still maps.
 */
data class VideoIndexDto(
    @b_2("version") val version: String?,
    @b_2("generatedAt") val generatedAt: String?,
    @b_2("playlists") val playlists: List<VideoPlaylistSummaryDto>?
)
