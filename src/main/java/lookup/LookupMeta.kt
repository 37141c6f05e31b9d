package lookup

/**
 * The meta block of a compact lookup. Nothing reads its fields, so it stays the JSON object as
 * decoded.
 */
typealias LookupMeta = Map<String, Any?>
