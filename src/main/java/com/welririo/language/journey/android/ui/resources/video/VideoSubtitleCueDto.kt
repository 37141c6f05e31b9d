package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * startMs, endMs and text are non-nullable; only tokens may be null.
 */
data class VideoSubtitleCueDto(
    @field:b_2("startMs")
    val startMs: Long,
    @field:b_2("endMs")
    val endMs: Long,
    @field:b_2("text")
    val text: String,
    @field:b_2("tokens")
    val tokens: List<VideoSubtitleTokenDto>?
)
