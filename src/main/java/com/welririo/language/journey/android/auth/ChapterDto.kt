/*
 * Holds one chapter decoded from JSON by Gson. Unannotated snake_case properties match JSON keys
 * of the same name, and annotated ones take the key given in @SerializedName. Only the index,
 * title and Markdown body are required; every other field is nullable or has a default.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

/**
 * Paragraph count, manifest, checksum, content hash and normalization profile appear both at top
 * level and inside processed_html_meta.
 */
data class ChapterDto(
  val chapter_idx: Int,
  val title: String,
  val content_md: String,
  @SerializedName("content_format")
  val contentFormat: String? = null,
  @SerializedName("content_html")
  val contentHtml: String? = null,
  val processed_html: String? = null,
  val processed_html_meta: ChapterMetaDto? = null,
  val paragraph_manifest: List<ParagraphManifestDto>? = null,
  val paragraph_count: Int? = null,
  val content_hash: String? = null,
  val paragraph_checksum: String? = null,
  val normalization_profile: String? = null,
  val media: ChapterMediaDto? = null,
  val media_player_enabled: Boolean = true,
  @SerializedName("heading_level")
  val headingLevel: Int? = null,
  @SerializedName("toc_path")
  val tocPath: List<String>? = null
)
