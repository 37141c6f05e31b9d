/*
 * Carries saved playback state for one video as Gson parses it from JSON.
 */
package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key yields null.
 */
data class VideoProgressDto(
    @field:SerializedName("videoId")
    val videoId: String?,
    @field:SerializedName("positionMs")
    val positionMs: Long?,
    @field:SerializedName("completed")
    val completed: Boolean?,
    @field:SerializedName("updatedAt")
    val updatedAt: String?
)
