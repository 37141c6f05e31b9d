/*
 * Describes one insight with a summary, a list of actions, an integer priority and tone; every
 * field may be null.
 */
package com.welririo.language.journey.android.auth

data class AiInsightDto(
    val category: String?,
    val summary: String?,
    val actions: List<String>?,
    val priority: Int?,
    val tone: String?,
    val confidence: String?,
    val source: String?,
)
