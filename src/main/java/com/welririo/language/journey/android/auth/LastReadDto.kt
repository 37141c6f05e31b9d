/*
 * Records a reading position as chapter and paragraph indexes; all fields are nullable.
 */
package com.welririo.language.journey.android.auth

data class LastReadDto(
    val chapterIdx: Int?,
    val paragraphIdx: Int?,
    val timestamp: String?,
)
