package app.reader2

/**
 * One paragraph entry: its index, hash, a text excerpt, its character count and start offset.
 */
data class ParagraphManifest(
    val idx: Int,
    val hash: String?,
    val excerpt: String?,
    val charCount: Int?,
    val startOffset: Int?,
)
