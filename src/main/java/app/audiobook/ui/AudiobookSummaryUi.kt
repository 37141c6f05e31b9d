/*
 * Immutable row of display fields for one audiobook; coverArt is a ByteArray, so the generated
 * equals compares it by reference.
 */
package app.audiobook.ui

data class AudiobookSummaryUi(
    val id: Long,
    val title: String,
    val author: String?,
    val lastChapterLabel: String,
    val coverArt: ByteArray?,
    val durationMs: Long?,
    val lastPositionMs: Long?,
    val uri: String,
    val lastScanEpochMs: Long,
    val lastActivityEpochMs: Long?,
    val isPlaying: Boolean,
    val progressFraction: Float?,
    val remainingMs: Long?,
)
