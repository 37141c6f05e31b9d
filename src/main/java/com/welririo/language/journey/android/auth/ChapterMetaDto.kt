/*
 * Carries normalization metadata for a chapter's processed HTML. Gson maps each snake_case JSON
 * key to a camelCase property.
 */
package com.welririo.language.journey.android.auth

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a partial or empty object still decodes.
 */
data class ChapterMetaDto(
  @SerializedName("paragraph_count")
  val paragraphCount: Int? = null,
  @SerializedName("paragraph_manifest")
  val paragraphManifest: List<ParagraphManifestDto>? = null,
  @SerializedName("paragraph_checksum")
  val paragraphChecksum: String? = null,
  @SerializedName("content_hash")
  val contentHash: String? = null,
  @SerializedName("normalized_at")
  val normalizedAt: String? = null,
  @SerializedName("normalizer_version")
  val normalizerVersion: String? = null,
  @SerializedName("normalization_profile")
  val normalizationProfile: String? = null
)
