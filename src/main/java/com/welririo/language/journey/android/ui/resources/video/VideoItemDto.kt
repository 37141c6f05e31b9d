package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only videoId is required. durationMs is in milliseconds, and the other fields may be absent.
 */
data class VideoItemDto(
    @b_2("videoId") val videoId: String,
    @b_2("title") val title: String?,
    @b_2("description") val description: String?,
    @b_2("channelTitle") val channelTitle: String?,
    @b_2("publishedAt") val publishedAt: String?,
    @b_2("durationMs") val durationMs: Long?,
    @b_2("position") val position: Int?,
    @b_2("thumbnailUrl") val thumbnailUrl: String?,
    @b_2("subtitles") val subtitles: Map<String, VideoSubtitleManifestDto>?
)
