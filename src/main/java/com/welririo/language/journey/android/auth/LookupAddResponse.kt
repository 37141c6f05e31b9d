/*
 * Result of adding a lookup: success and message are required, and word_id is nullable.
 */
package com.welririo.language.journey.android.auth

data class LookupAddResponse(
    val success: Boolean,
    val message: String,
    val word_id: Int?
)
