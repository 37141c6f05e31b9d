package lookup

/**
 * A compact dictionary entry of a lookup (CompactLookupResponse.entry and homonyms,
 * EnhancedLookupResult.compactHomonyms, VocabularyDto.compact_entry). The app passes it along
 * without reading its fields, so it stays the JSON object as decoded, like the other untyped
 * dictionary payloads of VocabularyDto.
 */
typealias LookupEntry = Map<String, Any?>
