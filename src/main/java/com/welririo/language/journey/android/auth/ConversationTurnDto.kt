/*
 * Holds one conversation turn with Spanish and English text; all fields are nullable.
 */
package com.welririo.language.journey.android.auth

data class ConversationTurnDto(
    val speaker: String?,
    val spanish: String?,
    val english: String?,
    val note: String?,
    val locale: String?,
)
