/*
 * Holds one token of a subtitle cue, mapped from JSON by Gson.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

/**
 * All three fields are typed non-null.
 */
data class VideoSubtitleTokenDto(
    @field:SerializedName("word")
    val word: String,
    @field:SerializedName("clean")
    val clean: String,
    @field:SerializedName("offset")
    val offset: Int
)
