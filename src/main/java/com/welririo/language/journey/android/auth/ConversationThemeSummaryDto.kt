/*
 * Holds one conversation theme summary; every field is nullable, so any value may be null.
 */
package com.welririo.language.journey.android.auth

data class ConversationThemeSummaryDto(
    val id: String?,
    val title: String?,
    val scenario: String?,
    val category: String?,
    val grammarFocus: String?,
    val locale: String?,
    val file: String?,
    val updated_at: String?,
)
