/*
 * Maps string keys to integer counts, separately for books and stories; either map may be null.
 */
package com.welririo.language.journey.android.auth

data class AiLevelDistributionDto(
    val books: Map<String, Int>?,
    val stories: Map<String, Int>?,
)
