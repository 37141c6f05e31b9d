/*
 * Describes one word with its confidence and its start and end times in milliseconds, held as
 * nullable Long.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

data class CloudTranscriptionWordDto(
    val text: String? = null,
    val confidence: Double? = null,
    @SerializedName("start_time_ms")
    val startTimeMs: Long? = null,
    @SerializedName("end_time_ms")
    val endTimeMs: Long? = null
)
