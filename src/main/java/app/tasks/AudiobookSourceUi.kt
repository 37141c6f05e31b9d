/*
 * Carries one audiobook source for display, with its scan state; the time and error of the last
 * scan may be null.
 */
package app.tasks

import audiobook.ScanStatus
import audiobook.SourceType

data class AudiobookSourceUi(
    val id: Long,
    val uri: String,
    val label: String,
    val type: SourceType,
    val scanState: ScanStatus,
    val lastScanEpochMillis: Long?,
    val lastErrorMessage: String?
)
