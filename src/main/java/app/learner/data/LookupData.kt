/*
 * Only searched_word and language are required, and every other field defaults to null.
 */
package app.learner.data

data class LookupData(
    val searched_word: String,
    val normalized_word: String? = null,
    val language: String,
    val word_data: WordDictionaryData? = null,
    val oxford_entry_id: String? = null
)
