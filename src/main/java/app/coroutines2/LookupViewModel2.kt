/*
 * Holds the Compose-observable state of a word lookup screen and drives lookups over it. search()
 * flushes the previous telemetry session, trims the query, resets every state value and launches a
 * LookupCoroutine. That coroutine calls back into fetchEntry, the setters and updateSuggestions.
 * Telemetry lives in pendingEntry together with lookupStartTime; flushPendingEntry turns it into
 * an event with the elapsed time and sends it through the repository. Related words load in a
 * single lookupJob that each new search or suggestion update cancels, and all coroutines run on
 * the injected scope.
 */
package app.coroutines2

import android.os.SystemClock
import androidx.compose.runtime.mutableStateOf
import app.dictionary.LookupService
import app.dictionary.LookupTab
import app.dictionary.LookupTelemetrySession
import app.learner.data.EnhancedLookupResult
import app.telemetry.buildTelemetryEvent
import com.welririo.language.journey.android.auth.TranslationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class LookupViewModel2(
    internal val repository: LookupService,
    internal val scope: CoroutineScope,
) {
    internal val isVocabularyMode = mutableStateOf(false)
    private val isDictionaryMode = mutableStateOf(false)
    internal val queryState = mutableStateOf("")
    internal val isBusy = mutableStateOf(false)
    private val pendingError = mutableStateOf<Unit?>(null)
    internal val selectedEntry = mutableStateOf<EnhancedLookupResult?>(null)
    internal val errorText = mutableStateOf<String?>(null)
    private val isLoaded = mutableStateOf(false)
        private val suggestion = mutableStateOf<String?>(null)
    private val selectedIndex = mutableStateOf<Int?>(null)
    internal val lookupLanguage = mutableStateOf<String?>(null)
    private val entriesByWord = mutableStateOf<Map<String, EnhancedLookupResult>>(emptyMap())
    private val selectedWord = mutableStateOf<String?>(null)
        private val historyList = mutableStateOf(emptyList<String>())
    /**
     * The related-words job, which search() and updateSuggestions() cancel before replacing it.
     */
    internal var lookupJob: Job? = null
    internal var lookupMode = LookupMode.VOCABULARY
    /**
     * The open telemetry session for the current lookup; it is cleared by flushPendingEntry() and
     * search().
     */
    internal var pendingEntry: LookupTelemetrySession? = null
    /**
     * An elapsedRealtime timestamp in milliseconds, set by search() and cleared by
     * flushPendingEntry().
     */
    internal var lookupStartTime: Long? = null
    internal var currentTab = LookupTab.LOOKUP_TAB
    internal val translation = mutableStateOf<TranslationResponse?>(null)
    private val searchType = mutableStateOf<LookupMode2?>(null)

    val query: String
        get() = queryState.value

    fun publishResult() {
        val lookupEntry = selectedIndex.value
        val entry = selectedEntry.value
        // Recording goes ahead when either the index or the entry is present, so the repository
        // may receive one of them as null.
        if (lookupEntry == null && entry == null) {
            return
        }

        scope.launch {
            repository.recordResult(lookupEntry, entry)
        }
    }

    fun flushPendingEntry() {
        val entry = pendingEntry ?: return
        // The elapsed time is clamped to zero below, so a start later than now is reported as 0
        // rather than a negative duration.
        val duration = SystemClock.elapsedRealtime() - entry.startElapsedMs
        val event = buildTelemetryEvent(entry, duration.coerceAtLeast(0L), selectedWord.value)
        // The session is cleared before the send is launched, so a second flush does nothing;
        // buildTelemetryEvent may return null, and then nothing is sent.
        pendingEntry = null
        lookupStartTime = null
        if (event != null) {
            scope.launch {
                repository.sendTelemetry(event)
            }
        }
    }

    fun updateSuggestions(
        query: String,
        entry: EnhancedLookupResult?,
    ) {
        lookupJob?.cancel()
        val related = ArrayList<String>()
        // History is emptied right away so old suggestions are not shown while new ones load.
        setHistory(emptyList())
        if (related.size >= 2) {
            lookupJob = null
            return
        }

        // Candidate words for related lookups: the entry's word, its searched word and the query
        val candidates =
            buildList {
                // Example: normalizedWord "casa", searchedWord " casa" and query "Casa" become
                // ["casa", "Casa"], because distinct() is case-sensitive.
                entry?.normalizedWord?.takeIf { it.isNotBlank() }?.let { add(it) }
                entry?.searchedWord?.takeIf { it.isNotBlank() }?.let { add(it) }
                if (query.isNotBlank()) {
                    add(query)
                }
            }.map { it.trim() }
                .filter { it.isNotEmpty() }
                .distinct()
        // With no candidates no job is started, and history stays empty.
        if (candidates.isEmpty()) {
            lookupJob = null
            return
        }

        lookupJob =
            scope.launch {
                related.addAll(repository.relatedWords(candidates))
                setHistory(related.toList())
            }
    }

    fun putEntry(
        languageKey: String,
        entry: EnhancedLookupResult,
    ) {
        // Known codes map to a canonical name ("ES" to "spanish"); any other key is only
        // lowercased ("French" to "french").
        val key = normaliseLanguage(languageKey) ?: languageKey.lowercase(Locale.ROOT)
        val current = entriesByWord.value.toMutableMap()
        current[key] = entry
        setEntries(current)
    }

    internal suspend fun fetchEntry(
        query: String,
        letter: String,
        lookupWord: String,
    ): Result<EnhancedLookupResult?> {
        // Every mode other than VOCABULARY is sent as "dictionary".
        val modeValue =
            when (lookupMode) {
                LookupMode.VOCABULARY -> "vocabulary"
                else -> "dictionary"
            }
        return repository.lookupInScope(query, "compact", modeValue, lookupWord)
    }

    companion object {
        @JvmStatic
        fun normaliseLanguage(language: String?): String? {
            val normalized = language?.lowercase(java.util.Locale.ROOT)
            return when (normalized) {
                "spanish", "es", "spa" -> "spanish"
                "english", "en", "eng" -> "english"
                else -> null
            }
        }
    }

    fun setErrorText(value: String?) {
        errorText.value = value
    }

    fun setTranslation(response: TranslationResponse?) {
        translation.value = response
    }

    fun setSearchType(type: LookupMode2?) {
        searchType.value = type
    }

    fun setHistory(items: List<String>) {
        historyList.value = items
    }

    fun setSuggestion(sugg: String?) {
        suggestion.value = sugg
    }

    fun setSelectedIndex(index: Int?) {
        selectedIndex.value = index
    }

    fun setSelectedEntry(entry: EnhancedLookupResult?) {
        selectedEntry.value = entry
    }

    fun clearPendingError() {
        pendingError.value = null
    }

    fun setSelectedWord(word: String?) {
        selectedWord.value = word
    }
    
    fun setDictionaryMode(value: Boolean) {
        isDictionaryMode.value = value
    }
    
    fun search(
        query: String,
        searchedWord: String?,
        saved: Boolean,
        tab: LookupTab
    ) {
        // The previous session is flushed even when the new query turns out to be blank, so its
        // duration ends at this call.
        flushPendingEntry()
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return
        
        currentTab = tab
        // Starts timing the new lookup; LookupCoroutine reads this value as the telemetry start.
        lookupStartTime = SystemClock.elapsedRealtime()
        pendingEntry = null
        queryState.value = trimmed
        
        isVocabularyMode.value = saved
        isDictionaryMode.value = !saved
        // A saved search clears the search type, and any other search marks it DICTIONARY.
        setSearchType(if (saved) null else LookupMode2.DICTIONARY)

        setErrorText(null)
        clearPendingError()
        setSelectedEntry(null)
        setTranslation(null)
        setSuggestion(null)
        setSelectedIndex(null)
        setEntries(emptyMap())
        setSelectedWord(null)
        
        // Stops a still-running suggestion job so that it cannot overwrite the history cleared on
        // the next line.
        lookupJob?.cancel()

        setHistory(emptyList())

        // The requested language is only lowercased here; the lookup normalises it
        val effectiveLanguage = searchedWord?.lowercase(Locale.ROOT)
        lookupLanguage.value = effectiveLanguage
        
        startLookup(trimmed, lookupLanguage.value)
    }

    private fun startLookup(
        query: String,
        language: String?,
    ) {
        // The launched job is not stored, so search() does not cancel a lookup that is still
        // running.
        scope.launch {
            LookupCoroutine(
                this@LookupViewModel2,
                query,
                language,
            ).invoke()
        }
    }

    /** SearchCallback's translation starts with it: the last lookup's telemetry session ends, as search() ends it first. */
    fun reset() {
        flushPendingEntry()
    }

    /** SearchCallback's translation: TranslationRequestJob's translation mode for [text]. */
    internal suspend fun fetchTranslation(text: String) {
        TranslationRequestJob(this, text, 1).invoke(scope)
    }

    /**
     * Replaces the whole map; putEntry() builds a copy and passes it here to add a single key.
     */
    fun setEntries(entries: Map<String, EnhancedLookupResult>) {
        entriesByWord.value = entries
    }
}
