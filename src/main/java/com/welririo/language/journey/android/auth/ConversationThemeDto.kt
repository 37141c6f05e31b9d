/*
 * One conversation theme with tips and turns; every field is nullable, so absent keys yield null.
 */
package com.welririo.language.journey.android.auth

data class ConversationThemeDto(
    val id: String?,
    val title: String?,
    val scenario: String?,
    val category: String?,
    val grammarFocus: String?,
    val locale: String?,
    val tips: List<String>?,
    val turns: List<ConversationTurnDto>?,
    val updated_at: String?
)
