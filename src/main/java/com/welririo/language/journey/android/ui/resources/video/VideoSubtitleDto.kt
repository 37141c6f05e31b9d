package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable; cues may be null as well as empty.
 */
data class VideoSubtitleDto(
    @field:b_2("language")
    val language: String?,
    @field:b_2("source")
    val source: String?,
    @field:b_2("generatedAt")
    val generatedAt: String?,
    @field:b_2("cues")
    val cues: List<VideoSubtitleCueDto>?
)
