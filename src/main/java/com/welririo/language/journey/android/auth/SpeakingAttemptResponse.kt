/*
 * Reply to a speaking attempt, in which every field is nullable and defaults to null.
 */
package com.welririo.language.journey.android.auth

data class SpeakingAttemptResponse(
    val status: String? = null,
    val attempt_id: Int? = null,
    val session_id: Int? = null
)
