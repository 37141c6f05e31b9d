/*
 * Holds one subtitle track and its cues, mapped from JSON by Gson.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

/**
 * Every field, cues included, is nullable.
 */
data class VideoSubtitleDto(
    @field:SerializedName("language")
    val language: String?,
    @field:SerializedName("source")
    val source: String?,
    @field:SerializedName("generatedAt")
    val generatedAt: String?,
    @field:SerializedName("cues")
    val cues: List<VideoSubtitleCueDto>?
)
