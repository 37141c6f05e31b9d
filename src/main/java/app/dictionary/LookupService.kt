/*
 * Wraps the dictionary, vocabulary, translation and example-sentence services behind suspend calls
 * that return Result, and adds in-memory caches plus a persistent store for dictionary lookups and
 * the word of the day. A lookup first works out an order of languages from hints and spelling. It
 * then runs a compact lookup for each language, which checks the in-memory map, then the
 * persistent store, then the network, and writes the result back to both. Suggestions, audio
 * examples and the word of the day each keep their own cache with its own key and expiry rules.
 * Most failures are logged and returned as Result.failure rather than thrown.
 */
package app.dictionary

import android.os.SystemClock
import android.util.Log
import com.welririo.language.journey.android.auth.CompactLookupResponse
import com.welririo.language.journey.android.auth.LookupAddResponse
import com.welririo.language.journey.android.auth.LookupApiService
import com.welririo.language.journey.android.auth.TranslationApiService
import com.welririo.language.journey.android.auth.TranslationResponse
import com.welririo.language.journey.android.auth.VocabularyApiService
import app.learner.data.EnhancedLookupRequest
import app.learner.data.EnhancedLookupResult
import app.learner.data.LookupAddRequest
import app.learner.data.LookupData
import app.learner.data.LookupTelemetryEvent
import app.learner.data.TranslationRequest
import app.learner.data.LookupSuggestion
import app.prefs.settings.LookupCache
import app.prefs.settings.StoredWordOfDay
import app.prefs.settings.StoredWordOfDayTranslation
import com.google.gson.Gson as JsonCodec
import app.learner.data.VocabularyDeleteRequest
import tatoeba.TatoebaApiService as LookupStore
import tatoeba.fetchAudioExamples
import java.io.IOException
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.Locale
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.coroutineScope

/**
 * Each dependency serves one group of methods. lookupApi handles lookups, suggestions, the word of
 * the day, adding words and telemetry; vocabularyApi is used only for removal, store only for
 * audio examples and translationApi only for translate. lookupPreferencesRepository backs the
 * persistent lookup and word-of-day caches.
 */
class LookupService(
    private val lookupApi: LookupApiService,
    private val vocabularyApi: VocabularyApiService,
    private val store: LookupStore,
    private val translationApi: TranslationApiService,
    private val lookupPreferencesRepository: LookupCache
) {
    /**
     * Holds the word of the day, keyed by the date string it was generated for. It is set from the
     * persistent copy on first use and replaced after each network fetch, and it is the fallback
     * when a later fetch throws.
     */
    private var wordOfDayCache: CachedWordOfDay? = null
    private val legacyCache = ConcurrentHashMap<String, Any>()
    /**
     * Holds compact lookup results, keyed by word, language and context (see lookupCompact); its
     * size is bounded only by trimCaches.
     */
    private val enhancedCache = ConcurrentHashMap<String, EnhancedLookupResult>()
    /**
     * Entries here never expire, and only non-empty lists are stored.
     */
    private val audioExampleCache = ConcurrentHashMap<String, List<TranslationAudioExample>>()
    /**
     * Each entry carries the elapsedRealtime time it was fetched; entries expire after
     * suggestionTtlMillis, and the whole map is wiped at suggestionCacheLimit.
     */
    private val suggestionCache = ConcurrentHashMap<String, SuggestionCacheEntry>()
    private val jsonMapper = JsonCodec()
    /**
     * 30 days is 2,592,000 seconds, used as the age limit when loading and saving persistent
     * compact lookups.
     */
    private val cacheTtlSeconds = TimeUnit.DAYS.toSeconds(30)
    private val suggestionLimit = 48
    /**
     * 5 minutes is 300,000 ms.
     */
    private val suggestionTtlMillis = TimeUnit.MINUTES.toMillis(5)
    /**
     * The size at which suggestionCache is cleared in full before the next insert.
     */
    private val suggestionCacheLimit = 128

    suspend fun lookupVocabulary(word: String): Result<EnhancedLookupResult> {
        // No language hints are given, so the language order comes only from the accent and
        // spelling checks in lookup.
        return lookup(word, "compact", "vocabulary")
    }

    // Looks up the headword so the result lands in the lookup caches; the entry is returned unchanged.
    suspend fun lookupDictionaryEntry(
        entry: WordOfDayEntry,
        languageHint: String
    ): WordOfDayEntry {
        // The result is discarded, failures included, so the entry comes back even if the lookup
        // fails. The same hint serves as both source and target, which puts its language first
        // when it is recognised.
        lookup(entry.headword, "compact", "dictionary", languageHint, languageHint)
        return entry
    }

    suspend fun fetchAudioExamples(
        word: String,
        language: String,
        context: String,
        limit: Int
    ): Result<List<TranslationAudioExample>> {
        // Blank input succeeds with an empty list instead of failing, unlike lookup.
        val trimmed = word.trim()
        if (trimmed.isEmpty()) {
            return Result.success(emptyList())
        }
        val normalizedLanguage = language.lowercase(Locale.ROOT)
        val normalizedContext = context.lowercase(Locale.ROOT)
        // Example: word " Hola ", language "ES" and context "Dictionary" give the key
        // "hola_es_dictionary"; the limit is not part of the key.
        val cacheKey = "${trimmed.trim().lowercase(Locale.ROOT)}_${normalizedLanguage}_$normalizedContext"
        // A hit returns at most limit items, but the stored list came from whatever limit the
        // first fetch used, so a later call with a larger limit gets no more than that many.
        audioExampleCache[cacheKey]?.let { cached ->
            return Result.success(cached.take(limit))
        }
        return try {
            // If the store call takes over two seconds, withTimeout throws a timeout exception,
            // which the catch below turns into a failure.
            val examples = withTimeout(2_000L) {
                store.fetchAudioExamples(trimmed, language, context, limit)
            }
            // Empty lists are not cached, so a word with no examples is requested again on every
            // call.
            if (examples.isNotEmpty()) {
                audioExampleCache[cacheKey] = examples
            }
            Result.success(examples)
        } catch (error: Exception) {
            Log.w("LookupService", "Failed to fetch audio examples for '$trimmed'", error)
            Result.failure(error)
        }
    }

    /**
     * Builds the persistent-store key, which has a different format from the in-memory key: ("
     * Hola", "Spanish", "dictionary") gives "spanish|dictionary|hola".
     */
    private fun buildCacheKey(word: String, language: String, context: String): String {
        val normalizedWord = word.trim().lowercase(Locale.ROOT)
        return listOf(language.trim().lowercase(Locale.ROOT), context.trim().lowercase(Locale.ROOT), normalizedWord)
            .joinToString("|")
    }

    suspend fun lookup(
        word: String,
        mode: String,
        context: String,
        fromLanguageHint: String? = null,
        targetLanguageHint: String? = null
    ): Result<EnhancedLookupResult> {
        // A blank word fails at once with IllegalArgumentException.
        val normalized = word.trim()
        if (normalized.isEmpty()) {
            return Result.failure(IllegalArgumentException("Word cannot be empty"))
        }

        val orderedLanguages = if (normalized.isEmpty()) {
            listOf("spanish", "english")
        } else {
            val lower = normalized.lowercase(Locale.ROOT)
            // mutableSetOf keeps insertion order, and adding a language again leaves it in its
            // first position. So hints come first, then the heuristic guess, and spanish and
            // english fill in the rest.
            val ordered = mutableSetOf<String>()
            // The target hint goes before the source hint; hints that are not recognised map to
            // null and are skipped.
            normalizeLanguage(targetLanguageHint)?.let { ordered.add(it) }
            normalizeLanguage(fromLanguageHint)?.let { ordered.add(it) }
            val containsSpanishAccents = LookupService.accentPattern.containsMatchIn(normalized)
            val looksEnglish = LookupService.spellingHints.any { lower.contains(it) }

            // A heuristic picks the first language only when no hint was usable: accents beat
            // English-looking spelling, and Spanish is the default.
            if (ordered.isEmpty()) {
                when {
                    containsSpanishAccents -> ordered.add("spanish")
                    looksEnglish -> ordered.add("english")
                    else -> ordered.add("spanish")
                }
            }

            // Both languages always end up in the list. Examples: "canción" with no hints gives
            // [spanish, english], "broccoli" gives [english, spanish], and any word with target
            // "en" and source "es" gives [english, spanish].
            if (containsSpanishAccents) ordered.add("spanish")
            if (looksEnglish) ordered.add("english")
            ordered.add("spanish")
            ordered.add("english")
            ordered.toList()
        }

        var lastResult: EnhancedLookupResult? = null
        var lastError: Throwable? = null

        // Every language is queried even after one succeeds, which fills the in-memory cache for
        // each. The result kept is the first success in order, while lastError holds the last
        // failure seen.
        for (language in orderedLanguages) {
            val result = lookupCompact(normalized, language, context)
            if (result.isSuccess) {
                val single = result.getOrNull()
                if (lastResult == null && single != null) {
                    lastResult = single
                }
            } else {
                lastError = result.exceptionOrNull()
            }
        }

        // A success in any language wins over all failures. With no success, the last error is
        // returned, with a generic exception as the fallback.
        return lastResult?.let { Result.success(it) }
            ?: Result.failure(lastError ?: Exception("Lookup failed"))
    }

    suspend fun lookupInScope(
        word: String,
        mode: String,
        context: String,
        languageHint: String
    ): Result<EnhancedLookupResult> = coroutineScope {
        // Behaves the same as lookup with one hint used for both source and target, run inside its
        // own coroutineScope.
        lookup(word, mode, context, languageHint, languageHint)
    }

    private suspend fun lookupCompact(
        normalized: String,
        language: String,
        context: String
    ): Result<EnhancedLookupResult> {
        try {
            // Example: "Hola", spanish and dictionary give "hola_spanish_compact_dictionary".
            // Context keeps its case here, so "Dictionary" and "dictionary" get separate in-memory
            // entries.
            val cacheKey = "${normalized.trim().lowercase(Locale.ROOT)}_${language}_compact_$context"
            enhancedCache[cacheKey]?.let {
                Log.d("LookupService", "Compact cache hit for $normalized ($language)")
                return Result.success(it)
            }

            // Only the dictionary context (in any case) reads and writes the persistent store;
            // other contexts use only the in-memory map and the network.
            val isDictionary = context.equals("dictionary", ignoreCase = true)
            val persistentKey = if (isDictionary) buildCacheKey(normalized, language, context) else null

            if (persistentKey != null) {
                try {
                    // The version read here is passed to the load together with the key and the
                    // 30-day TTL; the repository decides what counts as a hit.
                    val cacheVersion = lookupPreferencesRepository.loadLatestEtlVersion()
                    val cached = lookupPreferencesRepository.loadCompactLookup(persistentKey, cacheTtlSeconds, cacheVersion)
                    // A payload that fails to parse becomes null through runCatching, and the code
                    // falls through to the network instead of failing the lookup.
                    val decoded = cached?.payload?.let { payload ->
                        runCatching { jsonMapper.fromJson(payload, CompactLookupResponse::class.java) }.getOrNull()
                    }
                    if (decoded != null) {
                        val mapped = decoded.toLookupResult()
                        enhancedCache[cacheKey] = mapped
                        trimCaches()
                        Log.d("LookupService", "Persistent compact cache hit for $normalized ($language)")
                        return Result.success(mapped)
                    }
                } catch (error: IOException) {
                    Log.w("LookupService", "Failed to read compact lookup cache", error)
                } catch (error: Exception) {
                    Log.w("LookupService", "Failed to deserialize compact cache entry", error)
                }
            }

            val request = EnhancedLookupRequest(normalized, language, lookup_mode = context)

            val response = lookupApi.lookupWordCompact(request)

            // A non-success status or an empty body fails this language only; lookup goes on to
            // the next one.
            if (!response.isSuccessful || response.body() == null) {
                return Result.failure(Exception("Compact lookup failed: ${response.message()}"))
            }

            val compact = response.body()!!
            val result = compact.toLookupResult()
            // The result is stored in memory before the persistent save, so a later save failure
            // does not lose the in-memory copy.
            enhancedCache[cacheKey] = result
            trimCaches()
            Log.d("LookupService", "Cached compact result for $normalized ($language)")

            // Non-dictionary contexts stop here without a persistent write.
            if (persistentKey == null) {
                return Result.success(result)
            }

            // If serialising fails, the result is still returned, just not persisted.
            val payload = runCatching { jsonMapper.toJson(compact) }.getOrNull()
                ?: return Result.success(result)
            try {
                // Save errors are logged and ignored, and the caller still gets the fresh result.
                lookupPreferencesRepository.saveCompactLookup(persistentKey, payload, cacheTtlSeconds, suggestionLimit)
            } catch (error: IOException) {
                Log.w("LookupService", "Failed to persist compact lookup cache", error)
            } catch (error: Exception) {
                Log.w("LookupService", "Failed to save compact lookup cache", error)
            }

            return Result.success(result)
        } catch (error: Exception) {
            Log.e("LookupService", "Compact lookup exception for '$normalized' ($language)", error)
            return Result.failure(error)
        }
    }

    /**
     * Sends only searchedWord, normalizedWord and language; a success with no body is reported as
     * a default success response.
     */
    suspend fun addEnhancedWord(request: EnhancedLookupResult): Result<LookupAddResponse> {
        return try {
            val response = lookupApi.addWordFromLookup(
                LookupAddRequest(
                    LookupData(
                        request.searchedWord,
                        request.normalizedWord,
                        request.language
                    )
                )
            )

            if (response.isSuccessful) {
                val addResponse = response.body() ?: LookupAddResponse(
                    true,
                    "Word added successfully",
                    null
                )
                Result.success(addResponse)
            } else {
                // The error body is read once here, since a response body stream can be consumed
                // only once, and the string is reused for logging and matching.
                val errorBody = response.errorBody()?.string()
                val responseMessage = response.message()

                Log.d("LookupService", "Add word failed - Status: ${response.code()}")
                Log.d("LookupService", "Response message: $responseMessage")
                Log.d("LookupService", "Error body: $errorBody")

                // Every 500 status, whatever its body, is reported as the duplicate marker, and so
                // is any body containing "Duplicate entry" or "unique_user_word". Callers can
                // compare the exception message with that marker string. Other errors carry the
                // response message.
                val duplicateMessage = when {
                    response.code() == 500 -> {
                        Log.d("LookupService", "500 error detected, treating as duplicate entry")
                        "duplicate_entry_already_in_vocabulary"
                    }
                    errorBody != null && errorBody.contains("Duplicate entry", ignoreCase = true) -> {
                        "duplicate_entry_already_in_vocabulary"
                    }
                    errorBody != null && errorBody.contains("unique_user_word", ignoreCase = true) -> {
                        "duplicate_entry_already_in_vocabulary"
                    }
                    else -> "Failed to add enhanced word: $responseMessage"
                }

                Result.failure(Exception(duplicateMessage))
            }
        } catch (e: Exception) {
            Log.e("LookupService", "Add enhanced word exception", e)
            Result.failure(e)
        }
    }

    suspend fun removeWord(id: Int): Result<String> {
        return try {
            val response = vocabularyApi.deleteVocabulary(
                VocabularyDeleteRequest(id)
            )

            if (response.isSuccessful) {
                // A success whose body has no status is reported as "deleted".
                Result.success(response.body()?.status ?: "deleted")
            } else {
                Result.failure(Exception("Failed to remove word: ${response.code()}"))
            }
        } catch (e: Exception) {
            Log.e("LookupService", "Remove word exception", e)
            Result.failure(e)
        }
    }

    suspend fun translate(
        text: String,
        targetLanguage: String?
    ): Result<TranslationResponse> {
        val normalized = text.trim()
        if (normalized.isEmpty()) {
            return Result.failure(IllegalArgumentException("Text cannot be empty"))
        }

        return try {
            // The text is sent trimmed, and the target language is lowercased with Locale.ROOT or
            // sent as null.
            val request = TranslationRequest(
                normalized,
                targetLanguage?.lowercase(Locale.ROOT)
            )

            val response = translationApi.translate(request)
            // A success with no body still counts as a failure.
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("Empty translation response"))
            } else {
                val status = response.code()
                val errorBody = response.errorBody()?.string()
                Log.w("LookupService", "Translation failed ($status): ${errorBody ?: ""}")
                Result.failure(Exception("Translation request failed ($status)"))
            }
        } catch (error: Exception) {
            Log.e("LookupService", "Translation exception", error)
            Result.failure(error)
        }
    }

    suspend fun fetchSuggestions(
        text: String,
        language: String,
        limit: Int
    ): Result<List<LookupSuggestion>> {
        val query = text.trim()
        // A query shorter than two characters after trimming returns an empty list without making
        // a request.
        if (query.length < 2) {
            return Result.success(emptyList())
        }

        // A blank language defaults to "spanish". Example: text "Ho", language "Spanish" and limit
        // 10 give the key "spanish|ho|10", so each limit is cached separately.
        val normalizedLanguage = language.trim().ifBlank { "spanish" }.lowercase(Locale.ROOT)
        val cacheKey = listOf(
            normalizedLanguage.trim().lowercase(Locale.ROOT),
            query.trim().lowercase(Locale.ROOT),
            limit.toString()
        ).joinToString("|")

        // elapsedRealtime counts from boot and does not follow wall-clock changes, so expiry is
        // unaffected when the clock is set.
        val now = SystemClock.elapsedRealtime()
        // An entry older than five minutes is ignored but not removed; it is overwritten when a
        // new request succeeds.
        suggestionCache[cacheKey]?.let { entry ->
            if (now - entry.timestampMs <= suggestionTtlMillis) {
                return Result.success(entry.suggestions)
            }
        }

        return try {
            val response = lookupApi.getLookupSuggestions(query, normalizedLanguage, limit)
            // Failed responses are not cached.
            if (!response.isSuccessful) {
                val message = "Suggestion request failed: ${response.code()} ${response.message()}"
                Log.w("LookupService", message)
                return Result.failure(Exception(message))
            }

            val suggestions = response.body()?.suggestions.orEmpty()
            // Instead of evicting one entry, the whole map is cleared once it holds 128 entries,
            // and then the new entry is added.
            if (suggestionCache.size >= suggestionCacheLimit) {
                suggestionCache.clear()
            }
            suggestionCache[cacheKey] = SuggestionCacheEntry(
                suggestions = suggestions,
                timestampMs = now
            )
            Result.success(suggestions)
        } catch (error: Exception) {
            Log.e("LookupService", "Suggestion fetch failed", error)
            Result.failure(error)
        }
    }

    /**
     * Serves results in this order: the persistent copy on first use if it is for today, then the
     * in-memory copy if its key is today, then the network. A thrown network error falls back to
     * whatever in-memory copy exists, even one from an earlier day.
     */
    suspend fun fetchWordOfDay(language: String): Result<WordOfDayEntry> {
        // LocalDate.now uses the device's default time zone, and its yyyy-MM-dd string is compared
        // with stored keys as plain text.
        val today = LocalDate.now().toString()
        if (wordOfDayCache == null) {
            // Runs only while there is no in-memory copy. The loaded entry stays in memory even
            // when its version is not today, so it can be the fallback if the network fetch below
            // throws.
            lookupPreferencesRepository.loadWordOfDay()?.let { (version, cachedEntry) ->
                val entry = lookupDictionaryEntry(entryFrom(cachedEntry, version), language)
                wordOfDayCache = CachedWordOfDay(
                    key = version,
                    entry = entry
                )
                if (version == today) {
                    return Result.success(entry)
                }
            }
        }

        wordOfDayCache?.let { cache ->
            if (cache.key.ifEmpty { today } == today) {
                // Re-runs the dictionary lookup on every call, which warms the lookup caches for
                // the headword in the requested language.
                val entry = lookupDictionaryEntry(cache.entry, language)
                if (entry !== cache.entry) {
                    wordOfDayCache = cache.copy(key = cache.key, entry = entry)
                }
                return Result.success(entry)
            }
        }

        return try {
            val response = lookupApi.getWordOfDay(language)
            // A 204 returns a failure directly, without the in-memory fallback that the catch
            // block gives.
            if (response.code() == 204) {
                return Result.failure(Exception("No word available for today"))
            }
            if (!response.isSuccessful) {
                // Thrown rather than returned, so the catch can fall back to the in-memory copy.
                throw Exception("Word of day request failed: ${response.message()}")
            }

            val body = response.body()
                ?: throw Exception("Empty word of day response")
            // A body with no word is treated as an error in the same way.
            val payload = body.word
                ?: throw Exception("Word of day payload missing word")
            val entry = WordOfDayEntry(
                wordId = payload.id,
                headword = payload.headword,
                normalized = payload.normalized,
                difficulty = payload.difficulty,
                frequencyRank = payload.frequencyRank,
                audioUrl = payload.audio?.url,
                audioSource = payload.audio?.source,
                audioAttribution = payload.audio?.attribution,
                translations = payload.translations.map {
                    WordOfDayTranslation(
                        text = it.text,
                        context = it.context,
                        isPrimary = it.isPrimary,
                        formatted = it.formatted
                    )
                },
                generatedFor = body.generatedFor
            )
            val refreshed = lookupDictionaryEntry(entry, language)

            // The server's generatedFor value becomes the cache key when present, otherwise
            // today's date; later calls compare this key with today.
            val versionKey = body.generatedFor ?: today
            wordOfDayCache = CachedWordOfDay(
                key = versionKey,
                entry = refreshed
            )

            // Saved after the in-memory copy is set, so if saving throws, the catch returns the
            // entry just fetched.
            lookupPreferencesRepository.saveWordOfDay(versionKey, toCacheEntry(refreshed))

            Result.success(refreshed)
        } catch (e: Exception) {
            Log.e("LookupService", "Failed to fetch word of the day", e)
            // Any cached copy, even one from an earlier day, is returned as success in place of
            // the error.
            wordOfDayCache?.let {
                return Result.success(it.entry)
            }
            Result.failure(e)
        }
    }

    /** LookupViewModel2.publishResult: the looked-up entry goes to the vocabulary. */
    suspend fun recordResult(vocabularyId: Int?, entry: EnhancedLookupResult?) {
        // The add result is discarded, whether it succeeds or fails.
        entry?.let { addEnhancedWord(it) }
    }

    /** TranslationRequestJob's suggestion mode: the words suggested for [text] in [source] ("spa" or a name). */
    suspend fun fetchSuggestionsFor(text: String, source: String, target: String, limit: Int): Result<List<String>> =
        fetchSuggestions(text, normalizeLanguage(source) ?: source, limit).map { found -> found.map { it.word } }

    /**
     * LookupViewModel2's related words, by TranslationBatchJob's rule: suggestions (at most two)
     * for the first two words, the first non-empty answer.
     */
    suspend fun relatedWords(words: List<String>): List<String> {
        // The language is fixed to spanish, and a failed request is treated as an empty answer, so
        // the loop moves on to the next word.
        for (word in words.take(2)) {
            val found = fetchSuggestions(word, "spanish", 2).getOrNull().orEmpty().map { it.word }
            if (found.isNotEmpty()) return found
        }
        return emptyList()
    }

    suspend fun sendTelemetry(event: LookupTelemetryEvent) {
        // The event is sent as a one-element list. All errors are logged and swallowed, so callers
        // never see a telemetry failure.
        try {
            val response = lookupApi.logLookupTelemetry(listOf(event))
            if (!response.isSuccessful) {
                Log.w("LookupService", "Telemetry request failed: ${response.code()} ${response.message()}")
            } else if (response.body()?.inserted == 0) {
                Log.d("LookupService", "Telemetry request returned zero inserts")
            }
        } catch (e: Exception) {
            Log.w("LookupService", "Failed to send lookup telemetry", e)
        }
    }

    /**
     * Called after each in-memory compact write. Once a map holds more than 100 entries, 20 keys
     * are dropped, so 101 entries become 81. ConcurrentHashMap iteration has no insertion order,
     * so the dropped keys are not necessarily the oldest.
     */
    fun trimCaches() {
        if (legacyCache.size > 100) {
            val keysToRemove = legacyCache.keys.take(20)
            keysToRemove.forEach { legacyCache.remove(it) }
            Log.d("LookupService", "Cleaned legacy cache: removed ${keysToRemove.size} entries")
        }

        if (enhancedCache.size > 100) {
            val keysToRemove = enhancedCache.keys.take(20)
            keysToRemove.forEach { enhancedCache.remove(it) }
            Log.d("LookupService", "Cleaned enhanced cache: removed ${keysToRemove.size} entries")
        }
    }

    /**
     * Rebuilds a stored word of the day. generatedFor comes from the storage version key, since
     * toCacheEntry writes no generatedFor.
     */
    private fun entryFrom(cached: StoredWordOfDay, version: String): WordOfDayEntry {
        return WordOfDayEntry(
            wordId = cached.wordId,
            headword = cached.headword,
            normalized = cached.normalized,
            difficulty = cached.difficulty,
            frequencyRank = cached.frequencyRank,
            audioUrl = cached.audioUrl,
            audioSource = cached.audioSource,
            audioAttribution = cached.audioAttribution,
            translations = cached.translations.map {
                WordOfDayTranslation(
                    text = it.text,
                    context = it.context,
                    isPrimary = it.isPrimary,
                    formatted = it.formatted
                )
            },
            generatedFor = version
        )
    }

    /**
     * Mirrors entryFrom except for generatedFor, which saveWordOfDay stores separately as the
     * version key.
     */
    private fun toCacheEntry(entry: WordOfDayEntry): StoredWordOfDay {
        return StoredWordOfDay(
            wordId = entry.wordId,
            headword = entry.headword,
            normalized = entry.normalized,
            difficulty = entry.difficulty,
            frequencyRank = entry.frequencyRank,
            audioUrl = entry.audioUrl,
            audioSource = entry.audioSource,
            audioAttribution = entry.audioAttribution,
            translations = entry.translations.map {
                StoredWordOfDayTranslation(
                    text = it.text,
                    context = it.context,
                    isPrimary = it.isPrimary,
                    formatted = it.formatted
                )
            }
        )
    }

    companion object {
        /**
         * Matches Spanish accented vowels, ñ and inverted punctuation; any match puts spanish
         * first when no hint applies.
         */
        private val accentPattern = Regex("[áéíóúüñÁÉÍÓÚÜÑ¡¿]")
        /**
         * These substrings are checked against the lowercased word, and any match marks it as
         * English-looking; for example "watering" matches both "water" and "ing".
         */
        private val spellingHints = listOf("th", "sh", "ck", "tion", "ing", "wh", "oo", "ee", "broc", "water")

        /**
         * Accepts full names and two- or three-letter codes in any case, so "ES" gives "spanish";
         * anything else, null included, gives null.
         */
        fun normalizeLanguage(value: String?): String? {
            return when (value?.lowercase(Locale.ROOT)) {
                "spanish", "es", "spa" -> "spanish"
                "english", "en", "eng" -> "english"
                else -> null
            }
        }

        fun CompactLookupResponse.toLookupResult(): EnhancedLookupResult {
            // canAdd is true only when the server allows adding and vocabularyId is null; a null
            // homonyms list becomes an empty list.
            val canAdd = canAddToVocabulary && vocabularyId == null

            return EnhancedLookupResult(
                status,
                false,
                normalizedWord,
                searchedWord,
                language,
                canAdd,
                vocabularyId,
                homonyms ?: emptyList()
            )
        }
    }

}
