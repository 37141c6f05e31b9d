/*
 * Describes one practice sentence with its text, optional audio references, and lists of word ids
 * and tokens that default to empty, while metadata is an untyped map.
 */
package com.welririo.language.journey.android.auth

data class SpeakingSentenceDto(
    val id: Int,
    val text: String,
    val audio_path: String? = null,
    val audio_url: String? = null,
    val difficulty: String? = null,
    val source: String? = null,
    val word_ids: List<Int> = emptyList(),
    val tokens: List<String> = emptyList(),
    val metadata: Map<String, Any>? = null
)
