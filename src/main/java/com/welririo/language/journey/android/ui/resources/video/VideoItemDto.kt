/*
 * Gson model for a single video, listed inside VideoPlaylistDto's videos.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

/**
 * Only videoId is declared non-null. Duration is in milliseconds, and subtitles maps a string key
 * to a manifest.
 */
data class VideoItemDto(
    @SerializedName("videoId") val videoId: String,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("channelTitle") val channelTitle: String?,
    @SerializedName("publishedAt") val publishedAt: String?,
    @SerializedName("durationMs") val durationMs: Long?,
    @SerializedName("position") val position: Int?,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String?,
    @SerializedName("subtitles") val subtitles: Map<String, VideoSubtitleManifestDto>?
)
