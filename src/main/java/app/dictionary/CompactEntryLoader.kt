/*
 * Suspending loader that passes its stored word, type and language pair to a compact lookup when
 * invoked.
 */
package app.dictionary

class CompactEntryLoader(
    val repository: LookupService,
    val word: String,
    val type: String,
    val sourceLang: String,
    val targetLang: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return repository.lookup(word, "compact", type, sourceLang, targetLang)
    }
}
