/*
 * Describes one timed subtitle line, read by Gson from JSON.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

/**
 * Times are Long milliseconds; tokens is null when absent.
 */
data class VideoSubtitleCueDto(
    @field:SerializedName("startMs")
    val startMs: Long,
    @field:SerializedName("endMs")
    val endMs: Long,
    @field:SerializedName("text")
    val text: String,
    @field:SerializedName("tokens")
    val tokens: List<VideoSubtitleTokenDto>?
)
