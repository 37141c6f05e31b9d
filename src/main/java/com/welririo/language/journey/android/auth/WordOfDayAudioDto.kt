/*
 * Describes the word-of-the-day audio clip, where each field may be null.
 */
package com.welririo.language.journey.android.auth

data class WordOfDayAudioDto(
    val url: String?,
    val path: String?,
    val source: String?,
    val attribution: String?,
)
