/*
 * Suspending loader that looks up a word in compact form, as vocabulary when variant is 2 and
 * dictionary otherwise.
 */
package app.dictionary

class CompactDictionaryLoader(
    val variant: Int,
    val repository: LookupService,
    val word: String,
    val sourceLang: String,
    val targetLang: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val type = if (variant == 2) "vocabulary" else "dictionary"
        return repository.lookup(word, "compact", type, sourceLang, targetLang)
    }
}
