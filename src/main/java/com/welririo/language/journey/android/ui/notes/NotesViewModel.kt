/*
 * Keeps the notes screen's state in a StateFlow and loads notes from NotesApiService, one page at
 * a time. Every public action and the init block go through loadNotes. loadNotes cancels any
 * earlier load, loads book chapter counts once, checks for a session token, and then replaces or
 * extends the notes list. The pagination returned with each page lets loadNextPage ask for the
 * following page. Filter and query changes are written to state before loadNotes runs, so the
 * launched request reads them.
 */
package com.welririo.language.journey.android.ui.notes

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welririo.language.journey.android.auth.BookApiService
import com.welririo.language.journey.android.auth.NotesApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notes.NotesUiState
import app.learner.data.SessionTokenStore

@HiltViewModel
class NotesViewModel @Inject constructor(
    private val api: NotesApiService,
    private val sessionManager: SessionTokenStore,
    private val bookApi: BookApiService
) : ViewModel() {

    /**
     * Starts idle with no notes and no pagination, so loadNextPage does nothing until the first
     * page arrives.
     */
    private val _state = MutableStateFlow(
        NotesUiState(
            isLoading = false,
            error = null,
            notes = emptyList(),
            pagination = null,
            searchQuery = "",
            selectedBookId = null,
            isAppending = false,
            bookChapterCounts = emptyMap()
        )
    )
    val state: StateFlow<NotesUiState> = _state

    /** Book ID -> chapter_count, cached once loaded */
    private var bookChapterCounts: Map<String, Int>? = null
    /**
     * Stops a second metadata fetch from starting while one is pending. A load that finds a fetch
     * in flight goes on without waiting and publishes an empty chapter-count map.
     */
    private var bookMetadataRequestInFlight = false
    /**
     * Holds the single active load, so a newer request supersedes the one still running.
     */
    private var loadJob: Job? = null

    init {
        loadNotes()
    }

    /**
     * Ensure book metadata (chapter counts) is loaded. Cached after the first successful call.
     */
    private suspend fun ensureBookMetadata() {
        // The cache is set only after a successful fetch, so failures leave it null and the next
        // load tries again.
        if (bookChapterCounts != null || bookMetadataRequestInFlight) return
        bookMetadataRequestInFlight = true
        try {
            val response = withContext(Dispatchers.IO) { bookApi.getBooks() }
            if (response.isSuccessful) {
                val books = response.body() ?: emptyList()
                // If two books share an id, the later entry in the list wins.
                bookChapterCounts = books.associate { it.id to it.chapter_count }
            } else {
                Log.w("NotesViewModel", "Failed to fetch book metadata: ${response.code()}")
            }
        } catch (e: Throwable) {
            // Errors are only logged; notes still load, with empty chapter counts.
            Log.w("NotesViewModel", "ensureBookMetadata failed: ${e.message}")
        } finally {
            // Clears the flag on success, failure or cancellation, so later loads are not blocked.
            bookMetadataRequestInFlight = false
        }
    }

    /**
     * Update search query without triggering API call
     */
    fun updateSearchQuery(query: String) {
        // Only records the text; search() must be called to fetch results for it.
        _state.update { state ->
            state.copy(searchQuery = query)
        }
    }

    /**
     * Execute search with current query
     */
    fun search() {
        loadNotes(page = 1, forceRefresh = true)
    }

    /**
     * Filter by book_id and reload
     */
    fun filterByBook(bookId: String?) {
        // Written before loadNotes so the new coroutine's state snapshot already holds this book
        // id.
        _state.update { state ->
            state.copy(selectedBookId = bookId)
        }
        loadNotes(page = 1, forceRefresh = true)
    }

    /**
     * Clear all search and filter parameters
     */
    fun clearFilters() {
        _state.update { state ->
            state.copy(
                searchQuery = "",
                selectedBookId = null
            )
        }
        loadNotes(page = 1, forceRefresh = true)
    }

    /**
     * Page 1 or forceRefresh clears the list and sets isLoading. Any other page keeps the list and
     * sets isAppending. For example, loadNextPage with current_page 2 calls this with page 3 and
     * no force, so the existing notes stay visible while page 3 loads.
     */
    private fun loadNotes(page: Int = 1, forceRefresh: Boolean = false) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Query, book and page size are read once here, so changes made after this point reach
            // the server only through the next loadNotes call.
            val currentState = _state.value
            
            // For page 1 or forceRefresh, clear current notes and show loading state
            val shouldClearCurrentNotes = page == 1 || forceRefresh
            
            // Ensure book metadata is loaded before proceeding
            ensureBookMetadata()
            // Stops here if a newer loadNotes cancelled this job during the metadata fetch, so a
            // stale job does not overwrite state.
            ensureActive()
            
            // Setting isAppending for later pages keeps loadNextPage from firing again while this
            // page is in flight.
            _state.update { 
                it.copy(
                    isLoading = shouldClearCurrentNotes,
                    isAppending = !shouldClearCurrentNotes,
                    notes = if (shouldClearCurrentNotes) emptyList() else it.notes,
                    pagination = if (shouldClearCurrentNotes) null else it.pagination,
                    error = null,
                    bookChapterCounts = bookChapterCounts ?: emptyMap()
                )
            }
            
            val sessionToken = sessionManager.getSessionToken()
            // A missing or blank token ends the load with a sign-in error and makes no network
            // call.
            if (sessionToken.isNullOrBlank()) {
                _state.update { 
                    it.copy(
                        isLoading = false,
                        isAppending = false,
                        error = "You need to be signed in to view your notes."
                    )
                }
                return@launch
            }

            // Use search API if search query is provided, otherwise use getNotes
            val response = try { if (currentState.searchQuery.isBlank()) {
                // Both branches call getNotes on the IO dispatcher. A blank query is sent as
                // search = null.
                withContext(Dispatchers.IO) { 
                    api.getNotes(
                        page = page,
                        limit = currentState.pageSize,
                        search = null,
                        bookId = currentState.selectedBookId
                    ) 
                }
            } else {
                withContext(Dispatchers.IO) {
                    api.getNotes(
                        search = currentState.searchQuery,
                        page = page,
                        limit = currentState.pageSize,
                        bookId = currentState.selectedBookId
                    )
                }
            } } catch (e: CancellationException) {
                // Rethrown so a superseded job ends quietly instead of showing a connection error.
                throw e
            } catch (e: Exception) {
                _state.update {
                    it.copy(
                        isLoading = false,
                        isAppending = false,
                        error = "Could not load notes. Check your connection and try again."
                    )
                }
                return@launch
            }

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // Notes arrive in the body's comments field, alongside the pagination data.
                    val loadedNotes = body.comments
                    val paginationData = body.pagination
                    
                    _state.update { 
                        // Page 1 replaces the list. Later pages append and drop repeated ids,
                        // keeping the first copy: existing [a, b] plus loaded [b, c] gives [a, b,
                        // c].
                        val newNotes = if (page == 1) {
                            loadedNotes
                        } else {
                            (it.notes + loadedNotes).distinctBy { note -> note.id }
                        }
                        
                        it.copy(
                            isLoading = false,
                            isAppending = false,
                            notes = newNotes,
                            pagination = paginationData,
                            error = null
                        )
                    }
                } else {
                    // A successful status with no body is treated as an error.
                    _state.update { 
                        it.copy(
                            isLoading = false,
                            isAppending = false,
                            error = "Received an empty response from the server."
                        )
                    }
                }
            } else {
                // Shows the server's error text if it is not blank; otherwise the status code, as
                // in "Failed to load notes (500).".
                _state.update { 
                    it.copy(
                        isLoading = false,
                        isAppending = false,
                        error = response.errorBody()?.string()?.takeIf { err -> err.isNotBlank() }
                            ?: "Failed to load notes (${response.code()})."
                    )
                }
            }
        }
    }

    /**
     * Same reload as search(): page 1, with the current query and book filter.
     */
    fun refresh() {
        loadNotes(page = 1, forceRefresh = true)
    }

    /**
     * Load the next page of notes if there is one and nothing is loading.
     */
    fun loadNextPage() {
        // Does nothing before the first page arrives, when has_next is false, or while any load is
        // running. Otherwise it requests current_page + 1.
        val currentState = _state.value
        val pagination = currentState.pagination ?: return
        
        // Check if there are more pages to load and not currently loading
        if (!pagination.has_next || currentState.isLoading || currentState.isAppending) {
            return
        }
        
        // Load next page
        loadNotes(page = pagination.current_page + 1, forceRefresh = false)
    }
}
