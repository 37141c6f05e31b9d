/*
 * Gson model for the video index: version, generation time and playlist summaries, all nullable.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

data class VideoIndexDto(
    @SerializedName("version") val version: String?,
    @SerializedName("generatedAt") val generatedAt: String?,
    @SerializedName("playlists") val playlists: List<VideoPlaylistSummaryDto>?
)
