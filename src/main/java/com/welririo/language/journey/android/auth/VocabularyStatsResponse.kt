/*
 * Wraps the statistics object; stats may be null and has no default.
 */
package com.welririo.language.journey.android.auth

data class VocabularyStatsResponse(
    val stats: VocabularyStatsDto?,
)
