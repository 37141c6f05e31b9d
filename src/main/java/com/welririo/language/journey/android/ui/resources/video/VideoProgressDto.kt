package com.welririo.language.journey.android.ui.resources.video

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, including videoId, positionMs and completed.
 */
data class VideoProgressDto(
    @field:b_2("videoId")
    val videoId: String?,
    @field:b_2("positionMs")
    val positionMs: Long?,
    @field:b_2("completed")
    val completed: Boolean?,
    @field:b_2("updatedAt")
    val updatedAt: String?
)
