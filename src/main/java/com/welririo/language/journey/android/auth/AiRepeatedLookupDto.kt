/*
 * Pairs one looked-up word with its count; either may be null.
 */
package com.welririo.language.journey.android.auth

data class AiRepeatedLookupDto(
    val word: String?,
    val count: Int?,
)
