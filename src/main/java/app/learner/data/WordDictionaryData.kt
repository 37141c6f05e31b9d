package app.learner.data

/**
 * The dictionary data a lookup may attach when a word is added (LookupData.word_data). Callers
 * leave it out, so it stays an untyped JSON object.
 */
typealias WordDictionaryData = Map<String, Any?>
