/*
 * Records a reading position as a book, chapter and paragraph index, and any of the three may be
 * null.
 */
package com.welririo.language.journey.android.auth

data class ProgressDto(
    val book_id: String?,
    val chapter: Int?,
    val paragraph_idx: Int?
)
