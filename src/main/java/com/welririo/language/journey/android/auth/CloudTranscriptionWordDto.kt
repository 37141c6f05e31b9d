package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * All four fields default to null, so a word may lack its text or timing.
 */
data class CloudTranscriptionWordDto(
    val text: String? = null,
    val confidence: Double? = null,
    @b_2("start_time_ms")
    val startTimeMs: Long? = null,
    @b_2("end_time_ms")
    val endTimeMs: Long? = null
)
