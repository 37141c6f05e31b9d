/*
 * Holds one integer count for books and one for stories, where either may be null.
 */
package com.welririo.language.journey.android.auth

data class AiLevelSampleDto(
    val books: Int?,
    val stories: Int?,
)
