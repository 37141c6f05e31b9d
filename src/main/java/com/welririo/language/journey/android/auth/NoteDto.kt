/*
 * Holds one user note on a book chapter, with its comment and the start and end offsets of the
 * selection; only selected_text may be null.
 */
package com.welririo.language.journey.android.auth

data class NoteDto(
    val id: Int,
    val book_id: String,
    val book_name: String,
    val chapter_idx: Int,
    val chapter_title: String,
    val user_id: String,
    val selected_text: String?,
    val comment: String,
    val start_offset: Int,
    val end_offset: Int,
    val created_at: String
)
