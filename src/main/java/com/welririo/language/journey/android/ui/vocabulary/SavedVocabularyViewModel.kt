/*
 * Loads the user's saved vocabulary page by page and enriches each word with a dictionary lookup
 * in the background. refresh fetches page one and replaces the cached lists, while loadNextPage
 * appends the next page. Both bump enrichmentGeneration and schedule enrichment over the cached
 * DTOs. Enrichment jobs write back through updateCachedItem only while their generation is still
 * current, so lookups started before a list replacement are discarded.
 */
package com.welririo.language.journey.android.ui.vocabulary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.dictionary.LookupService

import com.welririo.language.journey.android.auth.VocabularyApiService
import com.welririo.language.journey.android.auth.VocabularyDto
import com.welririo.language.journey.android.auth.VocabularyPaginationDto

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

import retrofit2.HttpException
import retrofit2.Response
import vocabulary.SavedVocabularyPagination
import vocabulary.SavedVocabularyItem
import vocabulary.SavedVocabularyState

@HiltViewModel
class SavedVocabularyViewModel @Inject constructor(
    private val vocabularyApiService: VocabularyApiService,
    private val lookupService: LookupService
) : ViewModel() {

    private val _state = MutableStateFlow(
        SavedVocabularyState(
            loading = false,
            refreshing = false,
            error = null,
            items = emptyList(),
            pagination = null
        )
    )
    val state: StateFlow<SavedVocabularyState> = _state

    /**
     * Items per page requested by refresh; later pages reuse the perPage value the server
     * returned.
     */
    private val pageSize = 40
    /**
     * Parallel caches: cachedItems backs state.items and is patched by enrichment, while
     * cachedDtos keeps the raw DTOs that enrichment and ensureItemEnriched read from.
     */
    private var cachedItems: List<SavedVocabularyItem> = emptyList()
    private var cachedDtos: List<VocabularyDto> = emptyList()
    /**
     * Both id sets are cleared whenever the lists are replaced, and the generation bump that goes
     * with it stops older jobs from writing.
     */
    private val enrichedWordIds = mutableSetOf<Int>()
    private val enrichmentInFlight = mutableSetOf<Int>()
    private var enrichmentGeneration = 0

    /**
     * Guards loadNextPage against overlapping requests; reset on success, on a non-cancellation
     * failure, and by refresh.
     */
    private var pagingInFlight = false
    private var pageJob: Job? = null

    init {
        refresh()
    }

    fun loadNextPage() {
        val current = _state.value
        val pagination = current.pagination
        // Skips when no pagination is known (before page one arrives, or during a refresh, which
        // clears it), when the server reports no next page, or when a page load is already
        // running.
        if (pagination == null || !pagination.hasNext || pagingInFlight || current.refreshing) return
        pagingInFlight = true
        // For example, currentPage 2 requests page 3 with the perPage from the previous response.
        val nextPage = pagination.currentPage + 1

        pageJob = viewModelScope.launch {
            call { vocabularyApiService.getVocabularyPage(page = nextPage, perPage = pagination.perPage) }
                .onSuccess { response ->
                    val incoming = response.items.map(VocabularyMapper::dtoToSavedVocabularyItem)
                    cachedItems = cachedItems + incoming
                    cachedDtos = cachedDtos + response.items
                    // Appending keeps already enriched items, so rescanning all cachedDtos only
                    // schedules words still missing a lookup result, including ones whose old
                    // in-flight jobs the generation bump now stops.
                    enrichedWordIds.clear()
                    enrichmentInFlight.clear()
                    enrichmentGeneration++
                    _state.value = _state.value.copy(
                        loading = false,
                        error = null,
                        items = cachedItems,
                        pagination = toSavedPagination(response.pagination)
                    )
                    pagingInFlight = false
                    scheduleEnrichmentForDtos(cachedDtos)
                }
                .onFailure { throwable ->
                    if (throwable is CancellationException) return@onFailure
                    pagingInFlight = false
                    _state.value = _state.value.copy(
                        error = throwable.message ?: throwable.javaClass.simpleName,
                        loading = false
                    )
                }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // When items are already shown, the list stays visible under a refreshing flag;
            // otherwise it is cleared and a full loading state is shown. Pagination is nulled
            // either way, so loadNextPage stays idle until page one returns.
            val hadContent = cachedItems.isNotEmpty()
            // Cancelling first keeps an older page load from appending onto the list this refresh
            // replaces.
            pageJob?.cancel()
            pagingInFlight = false
            _state.value = if (hadContent) {
                _state.value.copy(
                    refreshing = true,
                    loading = false,
                    error = null,
                    pagination = null
                )
            } else {
                _state.value.copy(
                    loading = true,
                    refreshing = false,
                    error = null,
                    items = emptyList(),
                    pagination = null
                )
            }

            call { vocabularyApiService.getVocabularyPage(page = 1, perPage = pageSize) }
                .onSuccess { response ->
                    val freshItems = response.items.map(VocabularyMapper::dtoToSavedVocabularyItem)
                    cachedItems = freshItems
                    cachedDtos = response.items
                    enrichedWordIds.clear()
                    enrichmentInFlight.clear()
                    enrichmentGeneration++
                    _state.value = _state.value.copy(
                        loading = false,
                        refreshing = false,
                        error = null,
                        items = freshItems,
                        pagination = toSavedPagination(response.pagination)
                    )
                    scheduleEnrichmentForDtos(response.items)
                }
                .onFailure { throwable ->
                    handleError(throwable.message ?: throwable.javaClass.simpleName)
                }
        }
    }

    /**
     * Lets the UI ask for one item to be enriched; an id not in cachedDtos is ignored, and the
     * usual checks skip words already enriched or in flight.
     */
    fun ensureItemEnriched(vocabularyId: Int) {
        val dto = cachedDtos.find { it.id == vocabularyId } ?: return
        val generation = enrichmentGeneration
        scheduleEnrichmentForDtos(listOf(dto), generation)
    }

    /**
     * Keeps only DTOs whose cached item has no lookup result, that are not yet enriched and not in
     * flight; Set.add returns false for an id already present, so the same word is never scheduled
     * twice. Each call gets its own semaphore, so with 10 words at most four lookups run at once.
     */
    private fun scheduleEnrichmentForDtos(dtos: List<VocabularyDto>, generation: Int = enrichmentGeneration) {
        if (generation != enrichmentGeneration) return
        if (dtos.isEmpty()) return

        val itemsById = cachedItems.associateBy { it.id }
        val toEnrich = dtos.filter { dto ->
            val item = itemsById[dto.id] ?: return@filter false
            needsEnrichment(item) && dto.id !in enrichedWordIds && enrichmentInFlight.add(dto.id)
        }
        if (toEnrich.isEmpty()) return

        val semaphore = Semaphore(LOOKUP_CONCURRENCY)
        viewModelScope.launch {
            toEnrich.map { dto ->
                async {
                    semaphore.withPermit {
                        // Results of an outdated generation are dropped.
                        if (generation != enrichmentGeneration) {
                            enrichmentInFlight.remove(dto.id)
                            return@async
                        }

                        // A failed dictionary lookup falls back to what the saved word itself holds.
                        val lookupResult = lookupService.lookup(dto.word, "compact", "vocabulary", dto.language, dto.language).getOrNull()
                            ?: VocabularyMapper.vocabularyDtoToLookupResult(dto)

                        // Checked again after the suspending lookup, since a refresh or page load
                        // may have happened while it ran.
                        if (generation != enrichmentGeneration) {
                            enrichmentInFlight.remove(dto.id)
                            return@async
                        }

                        // The item is rebuilt from the DTO with its loading and image fields
                        // reset, then the lookup result is attached.
                        val updatedItem = VocabularyMapper.dtoToSavedVocabularyItem(dto).copy(
                            lookupResult = lookupResult,
                            loading = false,
                            imageLoading = false,
                            imageError = null
                        )

                        if (generation != enrichmentGeneration) {
                            enrichmentInFlight.remove(dto.id)
                            return@async
                        }

                        // Only after the write is the id marked as enriched and released from the
                        // in-flight set.
                        updateCachedItem(updatedItem)
                        enrichedWordIds.add(dto.id)
                        enrichmentInFlight.remove(dto.id)
                    }
                }
            }.awaitAll()
        }
    }

    private fun handleError(message: String) {
        pagingInFlight = false
        _state.update { current ->
            current.copy(
                error = message,
                loading = false,
                refreshing = false
            )
        }
    }

    private fun needsEnrichment(item: SavedVocabularyItem): Boolean {
        return item.lookupResult == null
    }

    /**
     * Replaces the matching item only if it differs, and pushes it into state only if state
     * currently lists that id, so an unchanged result or an item absent from state leaves the flow
     * untouched.
     */
    private fun updateCachedItem(updated: SavedVocabularyItem) {
        var changed = false
        cachedItems = cachedItems.map { current ->
            if (current.id == updated.id && current != updated) {
                changed = true
                updated
            } else {
                current
            }
        }
        if (!changed) return

        _state.update { current ->
            if (current.items.isEmpty() || current.items.none { it.id == updated.id }) {
                current
            } else {
                current.copy(
                    items = current.items.map { item ->
                        if (item.id == updated.id) updated else item
                    }
                )
            }
        }
    }

    /**
     * A null pagination block maps to null, which makes loadNextPage return without doing
     * anything.
     */
    private fun toSavedPagination(dto: VocabularyPaginationDto?): SavedVocabularyPagination? {
        if (dto == null) return null
        return SavedVocabularyPagination(
            dto.currentPage,
            dto.totalPages,
            dto.totalCount,
            dto.perPage,
            dto.hasNext,
            dto.hasPrev
        )
    }

    /** A non-2xx status or an empty body becomes a failed Result, like a thrown exception. */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> = runCatching {
        val response = request()
        if (!response.isSuccessful) throw HttpException(response)
        response.body() ?: throw IllegalStateException("Empty response")
    }

    companion object {
        private const val LOOKUP_CONCURRENCY = 4
    }
}
