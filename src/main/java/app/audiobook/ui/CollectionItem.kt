package app.audiobook.ui

class CollectionItem(@JvmField val collection: AudiobookCollection) : ListItemBase() {
    /**
     * Uses updatedAt when no latest activity is recorded, so two collections can share an id.
     */
    @JvmField
    val id: Long = collection.latestActivityEpochMs ?: collection.updatedAt

    @JvmField
    val playing: Boolean = collection.isPlaying

    /**
     * Keyed on the collection's own id (its audiobookId field, which the collection's route also
     * uses), so each collection gets its own title.
     */
    @JvmField
    val title: String = "collection-${collection.audiobookId}"

    override fun getId(): Long = id
    override fun getTitle(): String = title
    override fun isPlaying(): Boolean = playing

    /**
     * Equality and hash use only collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CollectionItem && collection == other.collection
    }

    override fun hashCode(): Int = collection.hashCode()
    override fun toString(): String = "Collection(collection=$collection)"
}
