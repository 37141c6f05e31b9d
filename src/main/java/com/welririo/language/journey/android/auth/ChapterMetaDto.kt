package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is optional, so a partial or empty meta object still builds. Several fields mirror
 * top-level ChapterDto fields.
 */
data class ChapterMetaDto(
  @b_2("paragraph_count")
  val paragraphCount: Int? = null,
  @b_2("paragraph_manifest")
  val paragraphManifest: List<ParagraphManifestDto>? = null,
  @b_2("paragraph_checksum")
  val paragraphChecksum: String? = null,
  @b_2("content_hash")
  val contentHash: String? = null,
  @b_2("normalized_at")
  val normalizedAt: String? = null,
  @b_2("normalizer_version")
  val normalizerVersion: String? = null,
  @b_2("normalization_profile")
  val normalizationProfile: String? = null
)
