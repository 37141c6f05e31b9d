/*
 * Holds the user's full vocabulary list and sends add, delete and SRS-level changes to the
 * vocabulary API. Each mutation reloads the whole list through load on success instead of patching
 * items locally. Failures only set the error message.
 */
package com.welririo.language.journey.android.ui.vocabulary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.learner.data.VocabularyAddRequest
import app.learner.data.VocabularyUpdateRequest
import com.welririo.language.journey.android.auth.VocabularyApiService
import app.learner.data.VocabularyDeleteRequest
import formatting.joinEntries
import retrofit2.HttpException
import retrofit2.Response

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import vocabulary.VocabularyItem
import vocabulary.VocabularyState

@HiltViewModel
class VocabularyViewModel @Inject constructor(
    private val vocabularyApiService: VocabularyApiService
) : ViewModel() {

    private val _state = MutableStateFlow(VocabularyState(error = null, items = emptyList(), loading = false))
    val state: StateFlow<VocabularyState> = _state

    /**
     * Sets loading and clears any previous error before the request; each DTO becomes a
     * VocabularyItem, with its definitions and examples passed through joinEntries.
     */
    fun load() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            call { vocabularyApiService.getVocabulary() }
                .onSuccess { response ->
                    _state.update { it.copy(loading = false, items = response.map { dto -> VocabularyItem(dto.id, dto.word, joinEntries(dto.definitions), joinEntries(dto.examples), dto.srs_level) }) }
                }
                .onFailure { throwable ->
                    _state.update {
                        // Items from the last successful load are kept on failure.
                        it.copy(loading = false, error = throwable.message ?: throwable.javaClass.simpleName)
                    }
                }
        }
    }

    /**
     * A blank word or language returns without a request. Mutation failures set the error but
     * leave loading and items as they are.
     */
    fun add(word: String, language: String) {
        if (word.isBlank() || language.isBlank()) return
        viewModelScope.launch {
            // On success the new word appears only once the follow-up load returns, since nothing
            // is inserted locally.
            call { vocabularyApiService.addVocabulary(VocabularyAddRequest(word, language)) }
                .onSuccess { load() }
                .onFailure { throwable ->
                    _state.update { it.copy(error = throwable.message ?: throwable.javaClass.simpleName) }
                }
        }
    }

    fun delete(id: Int) {
        viewModelScope.launch {
            call { vocabularyApiService.deleteVocabulary(VocabularyDeleteRequest(id)) }
                .onSuccess { load() }
                .onFailure { throwable ->
                    _state.update { it.copy(error = throwable.message ?: throwable.javaClass.simpleName) }
                }
        }
    }

    fun updateSrs(vocabularyId: Int, level: Int) {
        viewModelScope.launch {
            call { vocabularyApiService.updateVocabulary(VocabularyUpdateRequest(id = vocabularyId, srs_level = level, mark_reviewed = false)) }
                .onSuccess { load() }
                .onFailure { throwable ->
                    _state.update { it.copy(error = throwable.message ?: throwable.javaClass.simpleName) }
                }
        }
    }

    /** A non-2xx status or an empty body becomes a failed Result, like a thrown exception. */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> = runCatching {
        val response = request()
        if (!response.isSuccessful) throw HttpException(response)
        response.body() ?: throw IllegalStateException("Empty response")
    }
}
