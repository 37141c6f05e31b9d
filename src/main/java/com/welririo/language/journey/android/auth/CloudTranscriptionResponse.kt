/*
 * Wraps a transcription reply with its status, request id, cache flag, user id and nested result.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

/**
 * cached defaults to false and transcription to null.
 */
data class CloudTranscriptionResponse(
    val status: String? = null,
    @SerializedName("request_id")
    val requestId: String? = null,
    val cached: Boolean = false,
    @SerializedName("user_id")
    val userId: String? = null,
    val transcription: CloudTranscriptionDto? = null
)
