/*
 * Carries one audiobook's display, source and override metadata, along with the editor's Reset and
 * Save callbacks.
 */
package app.audiobook

data class EditableAudiobookMetadata(
    val id: Long,
    val uri: String,
    val displayTitle: String,
    val displayAuthor: String?,
    val displayCoverArt: ByteArray?,
    val sourceTitle: String,
    val sourceAuthor: String?,
    val sourceCoverArt: ByteArray?,
    val overrideTitle: String?,
    val overrideAuthor: String?,
    val overrideCoverArt: ByteArray?
) {
    /** What Reset and Save do in the editor that shows this book; the editor sets them. */
    var onRestore: (String, String) -> Unit = { _, _ -> }
    /**
     * Both callbacks are body properties, so copy() gives the new instance no-op callbacks, and
     * equals, hashCode and toString leave them out.
     */
    var onSave: (String, String) -> Unit = { _, _ -> }

    /** Puts the given source title and author back (MetadataEditorScreen's Reset). */
    fun restore(title: String, author: String) = onRestore(title, author)

    /** Saves the edited title and author (MetadataEditorScreen's Save). */
    fun save(title: String, author: String) = onSave(title, author)

    /**
     * Compares the ByteArray fields by content, where generated equality would compare references;
     * two null arrays count as equal.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is EditableAudiobookMetadata && id == other.id &&
        uri == other.uri && displayTitle == other.displayTitle && displayAuthor == other.displayAuthor &&
        displayCoverArt.contentEquals(other.displayCoverArt) && sourceTitle == other.sourceTitle &&
        sourceAuthor == other.sourceAuthor && sourceCoverArt.contentEquals(other.sourceCoverArt) &&
        overrideTitle == other.overrideTitle && overrideAuthor == other.overrideAuthor &&
        overrideCoverArt.contentEquals(other.overrideCoverArt))

    /**
     * Mirrors equals: arrays hash by content and null fields add 0, so instances that compare
     * equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + displayTitle.hashCode()
        result = 31 * result + (displayAuthor?.hashCode() ?: 0)
        result = 31 * result + (displayCoverArt?.contentHashCode() ?: 0)
        result = 31 * result + sourceTitle.hashCode()
        result = 31 * result + (sourceAuthor?.hashCode() ?: 0)
        result = 31 * result + (sourceCoverArt?.contentHashCode() ?: 0)
        result = 31 * result + (overrideTitle?.hashCode() ?: 0)
        result = 31 * result + (overrideAuthor?.hashCode() ?: 0)
        result = 31 * result + (overrideCoverArt?.contentHashCode() ?: 0)
        return result
    }
}
