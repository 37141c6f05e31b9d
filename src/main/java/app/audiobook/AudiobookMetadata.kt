/*
 * Holds one scanned audiobook's metadata: its source, optional tags, cover bytes and saved resume
 * point.
 */
package app.audiobook

data class AudiobookMetadata(
    val id: Long,
    val sourceId: Long,
    val uri: String,
    val title: String?,
    val author: String?,
    val durationMs: Long?,
    val coverArt: ByteArray?,
    val lastChapterIndex: Int?,
    val lastPositionMs: Long?,
    val lastScanEpochMs: Long,
) {
    // Compares the cover art by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AudiobookMetadata
        if (id != other.id) return false
        if (sourceId != other.sourceId) return false
        if (uri != other.uri) return false
        if (title != other.title) return false
        if (author != other.author) return false
        if (durationMs != other.durationMs) return false
        // Arrays compare by reference under ==, so contentEquals is needed here; it also treats
        // two null covers as equal.
        if (!coverArt.contentEquals(other.coverArt)) return false
        if (lastChapterIndex != other.lastChapterIndex) return false
        if (lastPositionMs != other.lastPositionMs) return false
        return lastScanEpochMs == other.lastScanEpochMs
    }

    /**
     * Mirrors equals field by field with the usual 31 multiplier, so equal values, including equal
     * cover bytes, hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (durationMs?.hashCode() ?: 0)
        // contentHashCode puts two copies of the same cover bytes on the same hash; a null cover
        // adds 0.
        result = 31 * result + (coverArt?.contentHashCode() ?: 0)
        // An Int is its own hash, so no hashCode call is needed.
        result = 31 * result + (lastChapterIndex ?: 0)
        result = 31 * result + (lastPositionMs?.hashCode() ?: 0)
        result = 31 * result + lastScanEpochMs.hashCode()
        return result
    }
}
