package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike the other DTOs, every field here is non-nullable.
 */
data class VideoSubtitleTokenDto(
    @field:b_2("word")
    val word: String,
    @field:b_2("clean")
    val clean: String,
    @field:b_2("offset")
    val offset: Int
)
