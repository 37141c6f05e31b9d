package audiobook

/**
 * State of an audiobook source's last scan, stored by name in audiobook_sources.last_scan_state
 * (default 'IDLE'). Callers also name it SourceScanState, ScanState and AudiobookScanStatus.
 */
enum class ScanStatus {
    IDLE,
    SCANNING,
    SUCCESS,
    ERROR,
}
