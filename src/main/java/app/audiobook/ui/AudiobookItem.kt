package app.audiobook.ui

class AudiobookItem(@JvmField val summary: AudiobookSummaryUi) : ListItemBase() {
    /**
     * Falls back to the last activity time when no scan time is recorded, so ids need not be
     * unique.
     */
    @JvmField
    val id: Long = summary.lastScanEpochMs ?: summary.lastActivityEpochMs

    @JvmField
    val playing: Boolean = summary.isPlaying

    @JvmField
    val title: String = "audiobook-${summary.id}"

    override fun getId(): Long = id
    override fun getTitle(): String = title
    override fun isPlaying(): Boolean = playing

    /**
     * Equality and hash use only summary; id, title and playing are derived from it and stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AudiobookItem && summary == other.summary
    }

    override fun hashCode(): Int = summary.hashCode()
    override fun toString(): String = "Audiobook(summary=$summary)"
}
