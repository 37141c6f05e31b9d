/*
 * Describes one audiobook source: its location, type, when it was added, and its latest scan
 * outcome.
 */
package app.audiobook

import audiobook.ScanStatus
import audiobook.SourceType

data class AudiobookSource(
    val id: Long,
    val uri: String,
    val type: SourceType,
    val displayName: String,
    val addedAtEpochMillis: Long,
    val lastScanState: ScanStatus,
    val lastScanEpochMillis: Long?,
    val lastErrorMessage: String?
)
