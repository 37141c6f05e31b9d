/*
 * Wraps the single status string returned after a change to reading progress.
 */
package com.welririo.language.journey.android.auth

data class ProgressMutationResponse(
    val status: String
)
