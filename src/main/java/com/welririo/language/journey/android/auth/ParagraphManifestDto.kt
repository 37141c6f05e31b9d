package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only idx is required; hash, excerpt, charCount and startOffset default to null.
 */
data class ParagraphManifestDto(
    val idx: Int,
    val hash: String? = null,
    val excerpt: String? = null,
    @field:b_2("char_count")
    val charCount: Int? = null,
    @field:b_2("start_offset")
    val startOffset: Int? = null
)
