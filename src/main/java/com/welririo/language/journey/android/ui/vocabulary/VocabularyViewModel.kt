package com.welririo.language.journey.android.ui.vocabulary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welririo.language.journey.android.auth.VocabularyApiService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import vocabulary.VocabularyState

@HiltViewModel
class VocabularyViewModel @Inject constructor(
    private val vocabularyApiService: VocabularyApiService
) : ViewModel() {

    private val _state = MutableStateFlow(VocabularyState(error = null, items = emptyList(), loading = false))
    val state: StateFlow<VocabularyState> = _state

    fun load() {
        viewModelScope.launch {
            // The previous error is cleared at the start of every load.
            _state.update { it.copy(loading = true, error = null) }
            vocabularyApiService.getVocabulary()
                .onSuccess { response ->
                    _state.update { it.copy(loading = false, items = response.vocabulary) }
                }
                .onFailure { throwable ->
                    _state.update {
                        // Uses the exception's class name when it has no message, so a failure
                        // always leaves a non-null error.
                        it.copy(loading = false, error = throwable.message ?: throwable.javaClass.simpleName)
                    }
                }
        }
    }

    fun add(word: String, language: String) {
        // Blank input is dropped with no request and no error.
        if (word.isBlank() || language.isBlank()) return
        viewModelScope.launch {
            // On success the whole list is reloaded rather than patched locally. Failures set
            // error but leave items and loading unchanged.
            vocabularyApiService.addVocabulary(word, language)
                .onSuccess { load() }
                .onFailure { throwable ->
                    _state.update { it.copy(error = throwable.message ?: throwable.javaClass.simpleName) }
                }
        }
    }

    fun delete(id: Int) {
        viewModelScope.launch {
            vocabularyApiService.deleteVocabulary(id)
                .onSuccess { load() }
                .onFailure { throwable ->
                    _state.update { it.copy(error = throwable.message ?: throwable.javaClass.simpleName) }
                }
        }
    }

    /**
     * level is sent as given; nothing here checks its range.
     */
    fun updateSrs(vocabularyId: Int, level: Int) {
        viewModelScope.launch {
            vocabularyApiService.updateSrs(vocabularyId, level)
                .onSuccess { load() }
                .onFailure { throwable ->
                    _state.update { it.copy(error = throwable.message ?: throwable.javaClass.simpleName) }
                }
        }
    }
}
