/*
 * Holds one chapter's content hash, checksum, normalization details, paragraph count and
 * per-paragraph manifest.
 */
package app.reader2

data class ChapterMeta(
  val contentHash: String?,
  val paragraphCount: Int,
  val checksum: String?,
  val normalizedAt: String?,
  val normalizerVersion: String?,
  val normalizationProfile: String?,
  val manifest: List<ParagraphManifest>,
)
