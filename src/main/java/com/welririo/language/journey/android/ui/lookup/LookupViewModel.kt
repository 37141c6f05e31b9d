/*
 * Drives the dictionary screen: typing schedules a delayed suggestion fetch, and a search cancels
 * pending work and runs one lookup. The lookup result feeds the add-to-vocabulary action, the
 * audio examples and telemetry. The add and audio coroutines check that enhancedLookupResult is
 * still the same object before writing, so a late reply cannot overwrite a newer search. Recent
 * searches mirror the lookup preferences flow and are written back after each successful lookup.
 * The word of the day loads at construction and later only when forced or still missing.
 */
package com.welririo.language.journey.android.ui.lookup

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dictionary.LookupService
import app.dictionary.LookupTab
import app.dictionary.LookupTelemetrySession
import app.dictionary.TranslationAudioExample
import app.dictionary.WordOfDayEntry
import app.dictionary.WordOfDayTranslationUi
import app.dictionary.WordOfDayUi
import app.learner.data.EnhancedLookupResult
import app.learner.data.LookupSuggestion
import app.prefs.settings.LookupCache
import app.telemetry.buildTelemetryEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The dictionary screen: the search field, the compact lookup result, search-as-you-type
 * suggestions, recent searches and the word of the day. Every field is Compose state, so the
 * screen reads them directly.
 */
@HiltViewModel
class LookupViewModel @Inject constructor(
    val lookupService: LookupService,
    val lookupPreferences: LookupCache,
) : ViewModel() {

    /**
     * Changed only through updateSearchQuery and clearSearch; searchWord reads it trimmed.
     */
    var searchQuery by mutableStateOf("")
        private set
    /**
     * performLookup and clearResults set this and enhancedLookupResult together; the identity
     * checks compare against enhancedLookupResult.
     */
    var lookupResult by mutableStateOf<EnhancedLookupResult?>(null)
        internal set
    var enhancedLookupResult by mutableStateOf<EnhancedLookupResult?>(null)
        internal set
    /**
     * A non-null value blocks a second add of the same word.
     */
    var vocabularyWordId by mutableStateOf<Int?>(null)
        internal set
    var loading by mutableStateOf(false)
        internal set
    var errorMessage by mutableStateOf<String?>(null)
        internal set
    var successMessage by mutableStateOf<String?>(null)
        internal set
    var recentSearches by mutableStateOf<List<String>>(emptyList())
        internal set
    var suggestions by mutableStateOf<List<LookupSuggestion>>(emptyList())
        internal set
    var fetchingSuggestions by mutableStateOf(false)
        internal set
    var wordOfDay by mutableStateOf<WordOfDayUi?>(null)
        internal set
    var wordOfDayLoading by mutableStateOf(false)
        internal set
    var wordOfDayError by mutableStateOf<String?>(null)
        internal set
    var isAddingWord by mutableStateOf(false)
        internal set
    /** Spoken example sentences of the looked-up word (Tatoeba, through LookupService.fetchAudioExamples). */
    var audioExamples by mutableStateOf<List<TranslationAudioExample>>(emptyList())
        internal set
    /** The telemetry of the current lookup: started by a search, sent when the next search or a clear ends it. */
    var telemetrySession: LookupTelemetrySession? = null
        internal set

    val isLoading: Boolean get() = loading
    val isWordOfDayLoading: Boolean get() = wordOfDayLoading
    val isFetchingSuggestions: Boolean get() = fetchingSuggestions
    /** The looked-up word is already saved when the result carries its vocabulary id. */
    val isWordInVocabulary: Boolean get() = vocabularyWordId != null

    /**
     * Each new lookup or suggestion fetch cancels the job held here, so at most one of each runs.
     */
    private var searchJob: Job? = null
    private var suggestionJob: Job? = null

    init {
        // Recent searches come from the lookup preferences; a later clear or search replaces them.
        viewModelScope.launch {
            // This runs for the ViewModel's lifetime, and each emission overwrites recentSearches,
            // including the values set locally.
            lookupPreferences.cacheFlow.collect { stored -> recentSearches = stored }
        }
        // Unforced, so this fetches only while wordOfDay is still null.
        refreshWordOfDay()
    }

    fun updateSearchQuery(query: String) {
        searchQuery = query
        // Cancelling first means only the last keystroke's fetch outlives the 200 ms wait.
        suggestionJob?.cancel()
        // Queries under two characters get no suggestions and clear the old ones.
        if (query.trim().length < 2) {
            // For example, " a " trims to one character, so no request is made.
            suggestions = emptyList()
            fetchingSuggestions = false
            return
        }
        suggestionJob = viewModelScope.launch { fetchSuggestionsAfterDelay(query.trim()) }
    }

    fun searchWord() {
        val query = searchQuery.trim()
        // A blank query does nothing: no telemetry is sent and the old results stay.
        if (query.isEmpty()) return
        // The previous lookup's telemetry goes out before a new session replaces it; word and
        // language start null, and performLookup fills them in.
        flushTelemetry()
        telemetrySession = LookupTelemetrySession(LookupTab.LOOKUP_TAB, SystemClock.elapsedRealtime(), word = null, language = null)
        suggestionJob?.cancel()
        // The pending suggestion fetch is cancelled and the list emptied, so a late suggestion
        // reply cannot reappear after the search.
        suggestions = emptyList()
        searchJob?.cancel()
        // performLookup resets every result field before calling the service.
        searchJob = viewModelScope.launch { performLookup(query) }
    }

    fun searchRecent(term: String) {
        // updateSearchQuery schedules a suggestion fetch, but searchWord cancels it straight away.
        updateSearchQuery(term)
        searchWord()
    }

    fun refreshWordOfDay(force: Boolean = false) {
        viewModelScope.launch { loadWordOfDay(force) }
    }

    fun addWordToVocabulary() {
        val result = enhancedLookupResult ?: return
        // Guards against double taps and against re-adding a word that is already saved.
        if (isAddingWord || vocabularyWordId != null) return
        isAddingWord = true
        viewModelScope.launch {
            lookupService.addEnhancedWord(result)
                .onSuccess { response ->
                    if (enhancedLookupResult !== result) return@onSuccess
                    // The reply is dropped if a newer search or a clear replaced the result
                    // meanwhile; a null word_id keeps the previous id.
                    vocabularyWordId = response.word_id ?: vocabularyWordId
                    telemetrySession?.apply {
                        addedToVocabulary = true
                        wordId = vocabularyWordId ?: wordId
                    }
                    // A blank server message falls back to a built one, e.g. "Added casa to your
                    // vocabulary."
                    successMessage = response.message.ifBlank { "Added ${result.searchedWord} to your vocabulary." }
                }
                .onFailure { error ->
                    if (enhancedLookupResult !== result) return@onFailure
                    // LookupService reports a word already saved by this message; the screen says so
                    // as the add-word effect does (ScreenEffectRunner kind 5: "<word> is already added.").
                    errorMessage = if (error.message == "duplicate_entry_already_in_vocabulary") {
                        "${result.normalizedWord ?: result.searchedWord} is already added."
                    } else {
                        error.message ?: "Unable to add word"
                    }
                }
            // Reset before the wait, so another add can start while the message is still shown.
            isAddingWord = false
            // The add's message is cleared three seconds after it appears (LookupEffects kind 0).
            val addError = errorMessage
            val addSuccess = successMessage
            delay(3000L)
            // Identity comparison clears only the message this add produced; a message set
            // meanwhile by another action stays.
            if (errorMessage === addError) errorMessage = null
            if (successMessage === addSuccess) successMessage = null
        }
    }

    fun onAudioPlayed() {
        // Without a session (no search yet, or after a clear), a play is not counted.
        telemetrySession?.let { it.audioPlays++ }
    }

    fun clearSearch() {
        // This flushes telemetry and cancels both jobs; clearResults alone leaves the query and
        // session untouched.
        flushTelemetry()
        searchJob?.cancel()
        suggestionJob?.cancel()
        searchQuery = ""
        suggestions = emptyList()
        fetchingSuggestions = false
        clearResults()
    }

    fun clearResults() {
        lookupResult = null
        enhancedLookupResult = null
        audioExamples = emptyList()
        vocabularyWordId = null
        // Needed because a cancelled performLookup never reaches its own loading reset.
        loading = false
        clearMessages()
    }

    fun clearMessages() {
        errorMessage = null
        successMessage = null
    }

    fun clearRecentSearches() {
        recentSearches = emptyList()
        viewModelScope.launch { lookupPreferences.saveRecentTerms(emptyList()) }
    }

    private suspend fun fetchSuggestionsAfterDelay(query: String) {
        // Waits 200 ms first, so typing on cancels this request before it is sent.
        delay(200L)
        // Set only after the delay, so keystrokes cancelled during the wait never show the
        // indicator.
        fetchingSuggestions = true
        try {
            // The language is fixed to spanish and the results are capped at 10; a failure is
            // logged and shows no suggestions instead of an error.
            suggestions = lookupService.fetchSuggestions(query, "spanish", 10)
                .getOrElse { error ->
                    Log.w("LookupViewModel", "Suggestion fetch failed for '$query'", error)
                    emptyList()
                }
        } finally {
            // The finally block also runs on cancellation, so the indicator is not left on.
            fetchingSuggestions = false
        }
    }

    private suspend fun performLookup(query: String) {
        // Old state is cleared first, so the previous word is never shown while the new lookup
        // runs.
        loading = true
        errorMessage = null
        successMessage = null
        lookupResult = null
        enhancedLookupResult = null
        vocabularyWordId = null
        audioExamples = emptyList()
        lookupService.lookupVocabulary(query)
            .onSuccess { result ->
                enhancedLookupResult = result
                lookupResult = result
                vocabularyWordId = result.vocabularyId
                // Only successful lookups enter the recent searches.
                recordRecentSearch(query)
                telemetrySession?.apply {
                    wordId = result.vocabularyId
                    // word keeps any value it already has, otherwise taking normalizedWord, then
                    // searchedWord; language prefers the result's value.
                    word = word ?: result.normalizedWord ?: result.searchedWord
                    language = result.language ?: language
                }
                // A separate coroutine, so loading turns off without waiting for the examples.
                loadAudioExamplesForResult(query, result)
            }
            .onFailure { error ->
                errorMessage = error.message ?: "Lookup failed"
                Log.e("LookupViewModel", "Lookup failed", error)
            }
        // Not reached if the job is cancelled mid-lookup; clearResults covers that case.
        loading = false
    }

    /** Sends the current session's event, if it makes one (LookupViewModel2.flushPendingEntry does the same). */
    private fun flushTelemetry() {
        // The session is cleared before the event is built, so a second flush sends nothing.
        val session = telemetrySession ?: return
        telemetrySession = null
        // The duration is clamped at zero, e.g. started at 1000 ms and flushed at 4500 ms gives
        // 3500; a null event sends nothing.
        val event = buildTelemetryEvent(session, (SystemClock.elapsedRealtime() - session.startElapsedMs).coerceAtLeast(0L), session.word)
            ?: return
        viewModelScope.launch { lookupService.sendTelemetry(event) }
    }

    /** The examples of the result's headword in its language; a failed fetch leaves none. */
    private fun loadAudioExamplesForResult(query: String, result: EnhancedLookupResult) {
        viewModelScope.launch {
            // Falls back to the query when there is no normalized word, and asks for 3 examples in
            // the dictionary context.
            val examples = lookupService.fetchAudioExamples(result.normalizedWord ?: query, result.language, "dictionary", 3)
                .getOrElse { emptyList() }
            // The examples apply only if this result is still current, so a newer search's list is
            // not replaced.
            if (enhancedLookupResult === result) audioExamples = examples
        }
    }

    /**
     * For example, query "casa" with recent [Casa, perro] gives [casa, perro]: the older spelling
     * is dropped and the new one goes first.
     */
    private fun recordRecentSearch(query: String) {
        // Newest first, without case-insensitive repeats, at most ten terms.
        recentSearches = (listOf(query) + recentSearches.filterNot { it.equals(query, ignoreCase = true) }).take(10)
        // A snapshot, so the save writes exactly this list even if the flow replaces
        // recentSearches first.
        val terms = recentSearches
        viewModelScope.launch { lookupPreferences.saveRecentTerms(terms) }
    }

    private suspend fun loadWordOfDay(force: Boolean) {
        // Unforced calls keep an already loaded word and make no request.
        if (!force && wordOfDay != null) return
        wordOfDayLoading = true
        wordOfDayError = null
        lookupService.fetchWordOfDay("spanish")
            .onSuccess { entry ->
                wordOfDay = entry.toUiModel()
                wordOfDayError = null
            }
            .onFailure { throwable ->
                // A failed forced refresh drops the old word; an unforced failure keeps it.
                if (force) wordOfDay = null
                wordOfDayError = throwable.message
            }
        // Reset after either outcome; the language is fixed to spanish above.
        wordOfDayLoading = false
    }

    /**
     * A field-by-field copy; each translation becomes a WordOfDayTranslationUi with its text,
     * context, primary flag and formatted form.
     */
    private fun WordOfDayEntry.toUiModel(): WordOfDayUi = WordOfDayUi(
        id = wordId,
        headword = headword,
        normalized = normalized,
        difficulty = difficulty,
        frequencyRank = frequencyRank,
        audioUrl = audioUrl,
        audioSource = audioSource,
        audioAttribution = audioAttribution,
        translations = translations.map { WordOfDayTranslationUi(it.text, it.context, it.isPrimary, it.formatted) },
        generatedFor = generatedFor,
        summary = summary,
    )
}
