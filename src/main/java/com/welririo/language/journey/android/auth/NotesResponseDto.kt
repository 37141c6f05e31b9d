/*
 * Holds one page of notes, read from the key comments, together with the paging data for that
 * page.
 */
package com.welririo.language.journey.android.auth

data class NotesResponseDto(
    val comments: List<NoteDto>,
    val pagination: PaginationDto
)
