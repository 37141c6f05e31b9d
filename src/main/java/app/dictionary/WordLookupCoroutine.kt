/*
 * Looks up a word against the repository in timed steps. A compact lookup runs first and may
 * return a normalized form of the word. For the "vocabulary" type, a vocabulary lookup runs
 * alongside it. Then a dictionary lookup runs, plus a lookup of the stem for words ending in "se".
 * Every return after the timer is created calls finish first.
 */
package app.dictionary

import parcelcodec.TrafficPair
import app.learner.data.EnhancedLookupResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class WordLookupCoroutine(
    private val repository: LookupService,
    private val query: String,
    private val fromLanguage: String,
    private val toLanguage: String,
    private val lookupType: String
) {
    /**
     * Fails when the trimmed query is empty, when the compact lookup fails, or when neither the
     * dictionary nor the reflexive lookup yields an entry.
     */
    suspend fun run(scope: CoroutineScope): Result<EnhancedLookupResult> {
        val word = query.trim()
        if (word.isEmpty()) {
            // This return happens before the timer exists, so there is nothing to finish.
            return Result.failure(IllegalArgumentException("Word cannot be empty"))
        }
        val timing = TrafficPair(word)
        val normalizedFrom = LookupService.normalizeLanguage(fromLanguage)
        val normalizedTo = LookupService.normalizeLanguage(toLanguage)
        val normalizedType = lookupType.lowercase()
        // Only the "vocabulary" type, compared after lowercasing, starts the concurrent vocabulary
        // lookup.
        val vocabJob = if (normalizedType == "vocabulary") {
            scope.async {
                repository.lookupVocabulary(word, normalizedFrom, normalizedTo)
            }
        } else {
            null
        }
        vocabJob?.start()
        val compact = timing.timed("compact_${normalizedType}") {
            repository.lookupCompact(word, normalizedFrom, normalizedTo, normalizedType)
        }.getOrElse {
            // Cancelling keeps the vocabulary job from running on after the lookup has already
            // failed.
            vocabJob?.cancel()
            timing.finish()
            return Result.failure(it)
        }
        // For example, query "Casas" with normalized form "casa" keeps "casa", while "casas"
        // becomes null because it matches the query when case is ignored.
        val normalizedWord = compact.normalizedWord?.takeIf { !it.isBlank() && !it.equals(word, ignoreCase = true) }
        if (normalizedWord != null && normalizedType == "vocabulary") {
            val strictCompact = timing.timed("compact_vocabulary_normalized") {
                repository.lookupCompactVocabulary(normalizedWord, normalizedFrom, normalizedTo)
            }
            strictCompact.getOrNull()
        }
        val dictionaryWord = normalizedWord ?: word
        // The language reported by the compact lookup takes precedence, falling back to the
        // normalized source language.
        val dictionaryLang = LookupService.normalizeLanguage(compact.language) ?: normalizedFrom
        vocabJob?.await()?.getOrNull()
        val dictionaryLabel = if (dictionaryWord == word) "compact_dictionary" else "compact_dictionary_normalized"
        val dictionary = timing.timed(dictionaryLabel) {
            repository.lookupCompactDictionary(dictionaryWord, dictionaryLang, normalizedTo)
        }.getOrNull()
        // For example, "lavarse" becomes "lavar". The length check excludes the bare word "se",
        // which would leave an empty stem.
        val reflexive = if (word.length > 2 && word.endsWith("se", ignoreCase = true)) {
            val reflexiveWord = word.dropLast(2)
            val reflexiveLang = LookupService.normalizeLanguage(compact.language) ?: normalizedFrom
            timing.timed("compact_reflexive") {
                repository.lookupCompactDictionary(reflexiveWord, reflexiveLang, normalizedTo)
            }.getOrNull()
        } else {
            null
        }
        timing.finish()
        // The dictionary entry wins; the reflexive form's entry is the fallback.
        return (dictionary ?: reflexive)?.let { Result.success(it) } ?: Result.failure(Exception("No dictionary data for $word"))
    }
}
