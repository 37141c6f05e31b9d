package lookup

/**
 * The summary block of a compact lookup. Nothing reads its fields, so it stays the JSON object as
 * decoded.
 */
typealias LookupSummary = Map<String, Any?>
