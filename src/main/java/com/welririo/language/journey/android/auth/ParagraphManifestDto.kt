/*
 * Describes one paragraph by its index, with an optional hash, excerpt and position; the Gson
 * annotations map the snake_case keys char_count and start_offset onto the camelCase properties.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

data class ParagraphManifestDto(
    val idx: Int,
    val hash: String? = null,
    val excerpt: String? = null,
    @field:SerializedName("char_count")
    val charCount: Int? = null,
    @field:SerializedName("start_offset")
    val startOffset: Int? = null
)
