/*
 * Result of a comment change: a status and a nullable id.
 */
package com.welririo.language.journey.android.auth

data class CommentMutationResponse(
    val id: Int?,
    val status: String
)
