/*
 * Holds one comment tied to a text span by its start and end offsets.
 */
package com.welririo.language.journey.android.auth

data class CommentDto(
    val id: Int,
    val user_id: String,
    val selected_text: String?,
    val comment: String,
    val start_offset: Int,
    val end_offset: Int,
    val created_at: String
)
