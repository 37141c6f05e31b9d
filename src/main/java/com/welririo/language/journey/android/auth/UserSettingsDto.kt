/*
 * Holds user settings; every field is nullable and defaults to null, so any may be absent.
 */
package com.welririo.language.journey.android.auth

data class UserSettingsDto(
    val media_player_enabled: Boolean? = null,
    val preferred_language: String? = null,
    val new_card_limit: Int? = null,
    val role: String? = null,
    val roles: List<String>? = null,
)
