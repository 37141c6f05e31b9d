/*
 * Runs the AI coach's insight load and shows its progress. loadInsights starts one coroutine that
 * marks the state as loading, starts a poller that rotates through LOADING_MESSAGES, and asks the
 * repository for insights, copying any stage events into the state. When the result comes back,
 * the poller is stopped and the state gets either the insights and snapshot or the error message.
 * All of this flows through the single _state, which the UI reads as state.
 */
package com.welririo.language.journey.android.ui.ai

import aicoach.AiAnalysisRepository
import aicoach.AiCoachUiState
import aicoach.SummaryFetchProgress
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

@HiltViewModel
class AiCoachViewModel @Inject constructor(
    private val repository: AiAnalysisRepository
) : ViewModel() {

    /**
     * Single source of UI state; every method writes it with copy, so fields a step does not name
     * keep their previous values.
     */
    private val _state = MutableStateFlow(AiCoachUiState())
    val state: StateFlow<AiCoachUiState> = _state

    fun clearError() {
        _state.value = _state.value.copy(error = null)
    }

    fun loadInsights(force: Boolean = false) {
        // A load already in flight wins, so repeated calls never start a second fetch.
        if (_state.value.loading) return
        // Insights already in the state are kept unless force is true, so an ordinary reopen does
        // not refetch.
        if (!force && _state.value.insights.isNotEmpty()) return
        viewModelScope.launch {
            _state.value = _state.value.copy(
                loading = true,
                error = null,
                loadingMessage = null,
                loadingStage = 0
            )
            // The counter starts at 0, and the poller's first step moves it to 1. Until then, the
            // message is null or the one from a stage event.
            val pollJob = launch { pollLoadingMessages(Ref.IntRef()) }
            val result = repository.fetchInsights { event ->
                when (event) {
                    is SummaryFetchProgress.StageStarted -> {
                        // A stage event shows its own message at once, but the next poller tick
                        // can replace it.
                        _state.value = _state.value.copy(
                            loadingMessage = event.message,
                            loadingStage = event.stage
                        )
                    }
                }
            }
            // The poller never returns on its own, so it is cancelled here on success or failure (a
            // cancelled load cancels it as its child).
            pollJob.cancel()
            // Both branches clear the loading fields, so the next loadInsights call passes the
            // loading guard.
            result.fold(
                onSuccess = { insights ->
                    _state.value = _state.value.copy(
                        loading = false,
                        insights = insights,
                        snapshot = repository.lastSnapshot,
                        error = null,
                        loadingMessage = null,
                        loadingStage = 0
                    )
                },
                onFailure = { throwable ->
                    _state.value = _state.value.copy(
                        loading = false,
                        error = throwable.message,
                        loadingMessage = null,
                        loadingStage = 0
                    )
                }
            )
        }
    }

    /** Every two seconds moves to the next loading message and shows it while still loading. */
    private suspend fun pollLoadingMessages(messageIndex: Ref.IntRef): Nothing {
        while (true) {
            delay(2000)
            // Wraps around the list. With three messages the index goes 1, 2, 0, 1, and the first
            // change comes two seconds after start.
            messageIndex.element = (messageIndex.element + 1) % LOADING_MESSAGES.size
            val nextMessage = LOADING_MESSAGES.getOrNull(messageIndex.element)
            if (nextMessage != null) {
                _state.update {
                    // Checks loading again at write time, so a tick that lands just after the load
                    // ends does not put a message back.
                    if (it.loading) it.copy(loadingMessage = nextMessage) else it
                }
            }
        }
    }

    companion object {
        val LOADING_MESSAGES = listOf(
            "Analyzing your reading streaks…",
            "Reviewing vocabulary performance…",
            "Listening for speaking breakthroughs…",
            "Gathering lookup highlights…",
            "Preparing personalized recommendations…"
        )
    }
}
