/*
 * Pairs a status string with a settings object; both may be null.
 */
package com.welririo.language.journey.android.auth

data class UserSettingsUpdateResponse(
    val status: String? = null,
    val settings: UserSettingsDto? = null,
)
