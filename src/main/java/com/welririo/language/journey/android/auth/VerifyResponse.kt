/*
 * Carries a verification result: success is non-null, and the other fields are nullable but have
 * no defaults.
 */
package com.welririo.language.journey.android.auth

data class VerifyResponse(
    val success: Boolean,
    val uid: String?,
    val email: String?,
    val redirect_url: String?,
    val role: String?,
    val roles: List<String>?,
)
