/*
 * Drives a speaking-practice session: it fetches a batch of sentences, takes each recorded attempt
 * through transcription and local scoring, and moves through the sentences until a summary is
 * built. The UI reads one StateFlow, and the public event methods are the only writers to it.
 * Every change to the flow is followed by persistActiveSession, which stores a snapshot that
 * restoreActiveSessionIfAvailable reloads on the next start. Per-sentence attempt counts, best
 * scores and tier tallies sit in private fields beside the UI state, and they are cleared together
 * by resetSessionTracking. Daily-goal and streak values come from collected preferences and are
 * written back through the repository whenever a day rolls over or a session completes.
 */
package com.welririo.language.journey.android.ui.vocabulary.speaking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.learner.data.SpeakingSessionSummaryRequest
import speaking.practice.CloudTranscriptionResult
import speaking.practice.SpeakingActiveSessionState
import speaking.practice.SpeakingAttemptPayload
import speaking.practice.SpeakingPracticeRepository
import speaking.practice.SpeakingSentence
import app.prefs.settings.SpeakingPracticePreferences
import app.speaking.ScoreTier
import app.speaking.SessionSummary
import app.speaking.SpeakingEvaluation
import app.speaking.SpeakingPhase
import app.speaking.SpeakingPracticeConfiguration
import app.speaking.SpeakingPracticeUiState
import app.speaking.SpeakingStopWords
import app.speaking.TokenFeedback
import app.speaking.TokenStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Keeps two kinds of state. UI-visible state lives in _uiState. Per-session scoring tallies live
 * in mutable fields that only the snapshot and summary builders read. Work against the repository
 * runs in viewModelScope, so pending writes are cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class SpeakingPracticeViewModel @Inject constructor(
    private val repository: SpeakingPracticeRepository,
) : ViewModel() {

    /**
     * Captured once, so every "today" comparison in applyPreferences, persistDailyProgress and
     * completeSession uses the same zone for the whole life of this instance.
     */
    private val zoneId = ZoneId.systemDefault()
    /**
     * Starts in INIT with currentIndex -1 and no sentences. That gives a null currentSentence, so
     * the recording callbacks fall into their "Sentence unavailable" branches until a session is
     * loaded.
     */
    private val _uiState = MutableStateFlow(
        SpeakingPracticeUiState(
            configuration = SpeakingPracticeConfiguration(difficulty = "auto", length = 10, focus = "random"),
            sentences = emptyList(),
            currentIndex = -1,
            phase = SpeakingPhase.INIT,
            evaluation = null,
            transcript = "",
            isLoading = false,
            errorMessage = null,
            attemptsForCurrent = 0,
            servedFromReview = false,
            playbackSpeed = 1.0f,
            isProcessingAttempt = false,
            autoAdvancePending = false,
            completedCount = 0,
            summary = null,
            dailyGoal = 10,
            dailyCompletedCount = 0,
            dailyGoalMet = false,
            goalRemindersEnabled = true,
            streakCount = 0,
            resumeAvailable = false,
            autoPlayPrompt = true,
            countdownEnabled = true,
            selfPlaybackEnabled = true,
            liveTranscript = "",
            attemptAudioPaths = emptyMap(),
        ),
    )
    val uiState: StateFlow<SpeakingPracticeUiState> = _uiState.asStateFlow()
    /**
     * Keyed by sentence id. logAttempt increments this on every logged evaluation, so the count
     * includes failed attempts and manual skips.
     */
    private val attemptCountsBySentence = mutableMapOf<Int, Int>()
    /**
     * Highest scorePercent ever logged per sentence id. It feeds both the summary tier counts and
     * the average, and sentences never attempted are missing from it.
     */
    private val bestScorePerSentence = mutableMapOf<Int, Double>()
    /**
     * Tallies of attempts per tier. They count every logged attempt, not one per sentence, so they
     * are only stored in the snapshot and never used for the summary tier counts.
     */
    private var excellentCount = 0
    private var goodCount = 0
    private var passCount = 0
    private var failCount = 0
    /**
     * Counts sentences whose first logged attempt reached tier rank 2 or higher. Later attempts on
     * the same sentence never add to it.
     */
    private var firstTryPasses = 0
    /**
     * Date of the last day the streak was credited. completeSession compares it with today to
     * decide whether to extend, keep or restart the streak, and applyPreferences clears it when
     * the streak is reset.
     */
    private var lastPracticeDate: LocalDate? = null
    /**
     * Used as the session start in every attempt summary. It is set from the moment sentences load
     * or from the restored creation time, and is lazily filled in by ensureSessionStartIso if
     * still null.
     */
    private var sessionStartInstant: Instant? = null
    /**
     * Epoch millis used as the snapshot creation time and for the 24-hour expiry check on restore.
     * Zero means no active session has been stamped yet.
     */
    private var activeSessionCreatedAt = 0L
    /**
     * Passed as sessionId on each attempt payload. In this class it is only ever cleared, on reset
     * and on restore.
     */
    private var remoteSessionId: Int? = null
    private var submitJob: Job? = null

    init {
        // Restoring runs in its own coroutine, separate from the preferences collector.
        // applyPreferences therefore only overwrites the configuration while no resumable session
        // exists.
        viewModelScope.launch {
            restoreActiveSessionIfAvailable()
        }
        viewModelScope.launch {
            // Collected for the life of the ViewModel, so every stored preference change re-runs
            // the daily-goal, streak and default-configuration logic.
            repository.speakingPreferences.collect { preferences ->
                applyPreferences(preferences)
            }
        }
    }

    /**
     * Guarded by isLoading, so a second tap while sentences are still being generated is ignored.
     * Otherwise it discards all prior tallies before requesting new sentences.
     */
    fun startSession() {
        // Captured before the update below so the generation request uses the configuration that
        // was current at the tap.
        val state = _uiState.value
        if (state.isLoading) return
        // Zeroes activeSessionCreatedAt and sessionStartInstant. Both are re-stamped only when
        // generation succeeds, so a failed request leaves no start time behind.
        resetSessionTracking()
        _uiState.update { current ->
            current.copy(
                isLoading = true,
                phase = SpeakingPhase.LOADING,
                errorMessage = null,
                evaluation = null,
                transcript = "",
                resumeAvailable = false,
                liveTranscript = "",
            )
        }
        viewModelScope.launch {
            val result = repository.generateSpeakingSentences(
                count = state.configuration.length,
                difficulty = state.configuration.difficulty,
                focusTag = state.configuration.focus,
            )

            // On success the session begins at index 0 in LISTENING. On failure the phase becomes
            // ERROR and sentences are left as they were, so an earlier batch in state stays
            // untouched.
            result.onSuccess { sentences ->
                val startInstant = Instant.now()
                sessionStartInstant = startInstant
                activeSessionCreatedAt = System.currentTimeMillis()
                _uiState.update { current ->
                    current.copy(
                        sentences = sentences,
                        currentIndex = 0,
                        attemptsForCurrent = 0,
                        evaluation = null,
                        completedCount = 0,
                        summary = null,
                        phase = SpeakingPhase.LISTENING,
                        isLoading = false,
                        transcript = "",
                        errorMessage = null,
                        servedFromReview = false,
                    )
                }
                // Writes the first snapshot right away, so a process death before the first
                // attempt can still be resumed.
                persistActiveSession()
            }.onFailure { throwable ->
                _uiState.update { current ->
                    current.copy(
                        isLoading = false,
                        phase = SpeakingPhase.ERROR,
                        errorMessage = throwable.message ?: "Unable to generate speaking sentences",
                    )
                }
            }
        }
    }

    /**
     * Clears any live transcript left from a previous attempt and cancels a pending auto-advance,
     * so a stale result cannot move the session on while a new take is in progress.
     */
    fun onRecordingStarted() {
        _uiState.update {
            it.copy(
                phase = SpeakingPhase.RECORDING,
                transcript = "",
                errorMessage = null,
                autoAdvancePending = false,
                liveTranscript = "",
            )
        }
        persistActiveSession()
    }

    /**
     * Returns to LISTENING so the same sentence can be retried. The attempt counter is untouched
     * because nothing was evaluated.
     */
    fun onRecordingError(message: String) {
        _uiState.update {
            it.copy(
                errorMessage = message,
                phase = SpeakingPhase.LISTENING,
                transcript = "",
                autoAdvancePending = false,
            )
        }
        persistActiveSession()
    }

    /**
     * Moves to FEEDBACK without an evaluation. persistActiveSession only advances the stored index
     * when an evaluation exists, so the saved position stays on this sentence.
     */
    fun onRecordingTimeout() {
        _uiState.update {
            it.copy(
                phase = SpeakingPhase.FEEDBACK,
                errorMessage = "Recording timed out. Please try speaking louder or closer to the microphone.",
                autoAdvancePending = false,
                liveTranscript = "",
            )
        }
        persistActiveSession()
    }

    /**
     * Splits attempt handling into two steps: the UI is moved to FEEDBACK with isProcessingAttempt
     * set, and then the audio is transcribed in a coroutine before scoring.
     */
    fun submitRecording(audioPath: String, durationMs: Int?) {
        val sentence = _uiState.value.currentSentence
        if (sentence == null) {
            _uiState.update {
                it.copy(
                    phase = SpeakingPhase.ERROR,
                    errorMessage = "Sentence unavailable",
                )
            }
            return
        }
        // Evaluation is cleared here on purpose. Otherwise the snapshot written next would see
        // FEEDBACK with an old evaluation and store the session as already advanced.
        _uiState.update {
            it.copy(
                phase = SpeakingPhase.FEEDBACK,
                evaluation = null,
                transcript = "",
                errorMessage = null,
                isProcessingAttempt = true,
                liveTranscript = "",
            )
        }
        persistActiveSession()
        viewModelScope.launch {
            val transcription = repository.transcribeRecording(audioPath, sentence)
            // A null result and a blank transcript are treated alike. Neither is scored or logged,
            // so a failed transcription does not count as an attempt.
            if (transcription != null && transcription.transcript.isNotBlank()) {
                onRecordingResult(transcription.transcript, durationMs, audioPath, transcription)
            } else {
                // runCatching keeps a failed delete from aborting the state reset below. The audio
                // file is only removed on this failure path.
                runCatching { java.io.File(audioPath).delete() }
                _uiState.update {
                    it.copy(
                        phase = SpeakingPhase.LISTENING,
                        transcript = "",
                        errorMessage = "We couldn't analyze that attempt. Let's try again.",
                        isProcessingAttempt = false,
                        liveTranscript = "",
                    )
                }
                persistActiveSession()
            }
        }
    }

    /**
     * Public so a transcript obtained elsewhere can be scored directly. cloudTranscription may be
     * null, in which case token confidences are null and no cloud metadata is sent.
     */
    fun onRecordingResult(
        transcript: String,
        durationMs: Int?,
        audioPath: String?,
        cloudTranscription: CloudTranscriptionResult?,
    ) {
        val current = _uiState.value
        val sentence = current.currentSentence
        if (sentence == null) {
            _uiState.update {
                it.copy(
                    phase = SpeakingPhase.ERROR,
                    errorMessage = "Sentence unavailable",
                )
            }
            return
        }

        // Scored before any state change, and logged immediately. Every transcribed attempt
        // updates the attempt count, best score and tier tallies, whatever the user does next.
        val evaluation = evaluateTranscript(sentence, transcript, cloudTranscription)
        logAttempt(sentence.id, evaluation)
        val updatedAttempts = current.attemptsForCurrent + 1
        // Means the attempt would pass if the user advanced now. buildSessionSummary uses it to
        // pre-count this sentence as completed in the summary sent with the attempt.
        val singleAttemptPass = evaluation.tier.rank >= 1
        // Checked against the pre-update state. With 5 sentences and currentIndex 4, nextIndex 5
        // >= 5 is true, so this attempt's summary carries an end timestamp.
        val willCompleteSession = isSessionCompletingAfterAttempt(current)
        val tokenFeedback = evaluation.tokenFeedback

        // A non-null audioPath replaces the stored path for this sentence. A null one removes the
        // entry, so the map only ever holds the latest recording per sentence.
        _uiState.update {
            it.copy(
                phase = SpeakingPhase.FEEDBACK,
                transcript = transcript,
                evaluation = evaluation,
                attemptsForCurrent = updatedAttempts,
                attemptAudioPaths = audioPath?.let { path ->
                    it.attemptAudioPaths + (sentence.id to path)
                } ?: (it.attemptAudioPaths - sentence.id),
                isProcessingAttempt = false,
                autoAdvancePending = false,
                liveTranscript = transcript,
            )
        }
        // This snapshot is written with phase FEEDBACK and an evaluation, so it records the
        // session as already past this sentence.
        persistActiveSession()

        val sessionSummary = buildSessionSummary(singleAttemptPass, willCompleteSession)
        // buildMap is typed with nullable values so the cloud metadata can be added as-is. The
        // filter then drops null entries before the non-null cast. At top level only the cloud
        // entry can be null-free but conditional.
        val detailedMetadata = buildMap<String, Any?> {
            put(
                "token_feedback",
                tokenFeedback.map {
                    mapOf(
                        "token" to it.token,
                        "status" to it.status.name.lowercase(Locale.ROOT),
                    )
                },
            )
            put("accent_warnings", tokenFeedback.count { it.status == TokenStatus.ACCENT })
            transcriptionMetadata(cloudTranscription)?.let { put("cloud_transcription", it) }
        }.filterValues { it != null }.mapValues { it.value!! }

        submitAttempt(
            SpeakingAttemptPayload(
                sentenceId = sentence.id,
                score = evaluation.scorePercent,
                tier = evaluation.tier.name.lowercase(Locale.ROOT),
                attemptNumber = updatedAttempts,
                transcript = transcript,
                durationMs = durationMs,
                metadata = detailedMetadata,
                sessionId = remoteSessionId,
                sessionSummary = sessionSummary,
            ),
        )
    }

    /**
     * Drops the stored recording for the current sentence, since the next take will replace it. It
     * keeps attemptsForCurrent, so the next attempt number continues from the last.
     */
    fun onRetryRequested() {
        val sentenceId = _uiState.value.currentSentence?.id
        _uiState.update {
            val updated = if (sentenceId != null) {
                it.attemptAudioPaths - sentenceId
            } else {
                it.attemptAudioPaths
            }
            it.copy(
                phase = SpeakingPhase.LISTENING,
                evaluation = null,
                transcript = "",
                errorMessage = null,
                autoAdvancePending = false,
                liveTranscript = "",
                attemptAudioPaths = updated,
            )
        }
        persistActiveSession()
    }

    /**
     * Advances even when no attempt was scored. With no evaluation it scores the stored transcript
     * without cloud data, so an empty transcript yields score 0.
     */
    fun onAdvanceManually() {
        val current = _uiState.value
        val sentence = current.currentSentence ?: return
        val sentenceId = sentence.id
        val evaluation = current.evaluation ?: evaluateTranscript(sentence, current.transcript)
        val passed = evaluation.tier.rank >= 1
        if (!passed) {
            // Only a non-passing advance is logged here, because onRecordingResult already logged
            // the attempt that produced the evaluation. A skip therefore adds one attempt and one
            // tier tally for this sentence.
            logAttempt(sentenceId, evaluation)
        }
        advanceToNextSentence(passed, sentenceId)
    }

    /**
     * Each speed change is part of the snapshot, so it is written out to survive a restart.
     */
    fun onSpeedReset() {
        _uiState.update { it.copy(playbackSpeed = 1.0f) }
        persistActiveSession()
    }

    fun onPlaybackSpeedSelected(speed: Float) {
        _uiState.update { it.copy(playbackSpeed = speed) }
        persistActiveSession()
    }

    /**
     * With no sentences there is nothing to resume, so tracking and the stored snapshot are
     * discarded. Otherwise the session is parked in IDLE with resumeAvailable set and
     * re-persisted.
     */
    fun leaveSession() {
        if (_uiState.value.sentences.isEmpty()) {
            _uiState.update {
                it.copy(
                    phase = SpeakingPhase.IDLE,
                    evaluation = null,
                    transcript = "",
                    isProcessingAttempt = false,
                    resumeAvailable = false,
                    liveTranscript = "",
                )
            }
            resetSessionTracking()
            viewModelScope.launch {
                repository.clearActiveSession()
            }
            return
        }

        _uiState.update { current ->
            current.copy(
                resumeAvailable = true,
                phase = SpeakingPhase.IDLE,
                isProcessingAttempt = false,
            )
        }
        persistActiveSession()
    }

    /**
     * Returns false when there is nothing to resume, so the caller can fall back to starting a new
     * session.
     */
    fun resumeSession(): Boolean {
        val current = _uiState.value
        if (!current.resumeAvailable || current.sentences.isEmpty()) return false
        _uiState.update {
            it.copy(
                phase = SpeakingPhase.LISTENING,
                evaluation = null,
                errorMessage = null,
                isProcessingAttempt = false,
                resumeAvailable = false,
                liveTranscript = "",
            )
        }
        // Covers a session resumed without a creation time by stamping now. A restored creation
        // time is reused as the session start, so elapsed time counts from the original start.
        if (activeSessionCreatedAt == 0L) {
            activeSessionCreatedAt = System.currentTimeMillis()
            sessionStartInstant = Instant.ofEpochMilli(activeSessionCreatedAt)
        } else if (sessionStartInstant == null) {
            sessionStartInstant = Instant.ofEpochMilli(activeSessionCreatedAt)
        }
        persistActiveSession()
        return true
    }

    fun onDismissError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * Length is clamped to 1..50, so a request for 0 becomes 1 and 80 becomes 50. Blank difficulty
     * or focus fall back to "auto" and "random", the same defaults as the initial state.
     */
    fun updateConfiguration(length: Int, difficulty: String, focus: String, persist: Boolean) {
        val sanitizedLength = length.coerceIn(1, 50)
        val sanitizedDifficulty = if (difficulty.isBlank()) "auto" else difficulty
        val sanitizedFocus = if (focus.isBlank()) "random" else focus
        _uiState.update {
            it.copy(
                configuration = SpeakingPracticeConfiguration(
                    difficulty = sanitizedDifficulty,
                    length = sanitizedLength,
                    focus = sanitizedFocus,
                ),
            )
        }
        // Callers can change the configuration for this session only, or also store it as the
        // default.
        if (persist) {
            viewModelScope.launch {
                repository.persistConfiguration(sanitizedLength, sanitizedDifficulty, sanitizedFocus)
            }
        }
    }

    /**
     * Rebuilds the daily-goal and streak view from stored preferences. It rewrites stored values
     * when a new day has started or the streak has lapsed. Unparseable dates are treated as
     * absent.
     */
    fun applyPreferences(preferences: SpeakingPracticePreferences) {
        val today = LocalDate.now(zoneId)
        val parsedLastPractice = runCatching { preferences.lastPracticeDate?.let(LocalDate::parse) }
            .getOrNull()
        val parsedLastProgress = runCatching { preferences.lastProgressDate?.let(LocalDate::parse) }
            .getOrNull()
        // Falls back to the practice date when no progress date was stored. Progress from any
        // earlier day counts as 0 completed today.
        val effectiveLastProgress = parsedLastProgress ?: parsedLastPractice
        val progressIsToday = effectiveLastProgress == today
        val effectiveDailyCompleted = if (progressIsToday) preferences.dailyCompleted else 0
        val effectiveLength = preferences.defaultLength
        val goal = preferences.dailyGoal
        val persistedStreak = preferences.streakCount
        // True when the last practice is older than yesterday. If today is day D and the last
        // practice was D-2, the streak is reset; D-1 keeps it.
        val isStaleStreak = parsedLastPractice?.isBefore(today.minusDays(1)) == true
        // The last practice day ended without reaching the daily goal.
        val shouldResetStreakForGoal = parsedLastPractice != null &&
            effectiveLastProgress != null &&
            parsedLastPractice == effectiveLastProgress &&
            goal > 0 &&
            preferences.dailyCompleted < goal &&
            parsedLastPractice.isBefore(today)
        // Either reset zeroes the streak shown in the UI and clears lastPracticeDate.
        // completeSession then starts the next streak at 1.
        val resolvedStreak = if (isStaleStreak || shouldResetStreakForGoal) 0 else persistedStreak
        val clearedLastPractice = if (isStaleStreak || shouldResetStreakForGoal) null else parsedLastPractice
        // The stored streak is only rewritten when it is not already 0, so repeated preference
        // emissions do not keep writing the same reset.
        if (isStaleStreak || shouldResetStreakForGoal) {
            if (persistedStreak != 0) {
                viewModelScope.launch {
                    repository.persistDailyStreak(0, null)
                }
            }
        }
        // Stamps today's date with the effective count. That is 0 on a new day, so the next
        // emission sees progressIsToday and skips this write.
        if (!progressIsToday) {
            viewModelScope.launch {
                repository.persistDailyProgress(effectiveDailyCompleted, today.toString())
            }
        }
        // The daily goal shown and stored is taken from the default session length. A different
        // stored goal is overwritten to match it.
        if (goal != effectiveLength) {
            viewModelScope.launch {
                repository.persistDailyGoal(effectiveLength)
            }
        }
        // The default configuration is applied only while no session is active or parked for
        // resume. A running or restored session keeps its own settings.
        _uiState.update { state ->
            val updatedConfiguration = if (
                (state.phase == SpeakingPhase.IDLE || state.phase == SpeakingPhase.INIT) && !state.resumeAvailable
            ) {
                SpeakingPracticeConfiguration(
                    difficulty = preferences.defaultDifficulty,
                    length = preferences.defaultLength,
                    focus = preferences.defaultFocus,
                )
            } else {
                state.configuration
            }
            state.copy(
                dailyGoal = effectiveLength,
                dailyCompletedCount = effectiveDailyCompleted,
                dailyGoalMet = effectiveDailyCompleted >= effectiveLength,
                goalRemindersEnabled = preferences.goalRemindersEnabled,
                streakCount = resolvedStreak,
                autoPlayPrompt = preferences.autoPlayPrompt,
                countdownEnabled = preferences.countdownEnabled,
                selfPlaybackEnabled = preferences.selfPlaybackEnabled,
                configuration = updatedConfiguration,
            )
        }
        lastPracticeDate = clearedLastPractice
    }

    /**
     * Saves only today's completion count. The streak is written only in completeSession.
     */
    private fun persistDailyProgress(dailyCompleted: Int) {
        val today = LocalDate.now(zoneId).toString()
        viewModelScope.launch {
            repository.persistDailyProgress(dailyCompleted, today)
        }
    }

    /**
     * Called with passed=false for a skip, which moves the index on without counting a completion.
     * Reaching the end hands off to completeSession instead of updating the index.
     */
    private fun advanceToNextSentence(advancedCorrectly: Boolean, completedSentenceId: Int?) {
        val current = _uiState.value
        val sentenceCount = current.sentences.size
        val dailyCompletedCount = current.dailyCompletedCount
        val completedCount = if (advancedCorrectly) current.completedCount + 1 else current.completedCount
        val newDailyCompleted = if (advancedCorrectly) dailyCompletedCount + 1 else dailyCompletedCount
        val nextIndex = current.currentIndex + 1
        val dailyGoalAfterUpdate = current.dailyGoal
        // With goal 10 and 9 done today, a passing advance makes 10 and meets the goal. A goal of
        // 0 is never reported as met.
        val dailyGoalMet = dailyGoalAfterUpdate > 0 && newDailyCompleted >= dailyGoalAfterUpdate
        // With 5 sentences, advancing from index 4 gives nextIndex 5, so the session completes
        // instead of showing a sixth sentence.
        val isSessionComplete = nextIndex >= sentenceCount

        if (isSessionComplete) {
            completeSession(completedCount, newDailyCompleted, dailyGoalMet)
            return
        }

        _uiState.update {
            // Removes only the finished sentence's recording. An empty result is stored as
            // emptyMap() rather than an empty mutable copy.
            val updatedAttemptAudioPaths = completedSentenceId?.let { sentenceId ->
                val mutable = it.attemptAudioPaths.toMutableMap()
                mutable.remove(sentenceId)
                if (mutable.isEmpty()) emptyMap() else mutable.toMap()
            } ?: it.attemptAudioPaths
            it.copy(
                currentIndex = nextIndex,
                phase = SpeakingPhase.LISTENING,
                evaluation = null,
                transcript = "",
                attemptsForCurrent = 0,
                completedCount = completedCount,
                dailyCompletedCount = newDailyCompleted,
                dailyGoalMet = dailyGoalMet,
                attemptAudioPaths = updatedAttemptAudioPaths,
                isProcessingAttempt = false,
                autoAdvancePending = false,
                liveTranscript = "",
            )
        }
        persistActiveSession()

        // Daily progress is stored only when the count actually changed.
        if (advancedCorrectly) {
            persistDailyProgress(newDailyCompleted)
        }
    }

    /**
     * Returns to the same blank state as a fresh start and deletes the stored snapshot, so the
     * finished session cannot be offered for resume.
     */
    fun onSummaryDone() {
        _uiState.update {
            it.copy(
                phase = SpeakingPhase.IDLE,
                sentences = emptyList(),
                currentIndex = -1,
                evaluation = null,
                completedCount = 0,
                summary = null,
                transcript = "",
                attemptAudioPaths = emptyMap(),
                autoAdvancePending = false,
                resumeAvailable = false,
                liveTranscript = "",
            )
        }
        resetSessionTracking()
        viewModelScope.launch {
            repository.clearActiveSession()
        }
    }

    private fun submitAttempt(payload: SpeakingAttemptPayload) {
        // Each submission runs to completion; submitJob refers to the latest one.
        submitJob = viewModelScope.launch {
            repository.submitAttempt(payload)
        }
    }

    /**
     * Writes a restorable snapshot of the current position and tallies. It is skipped with no
     * sentences or once COMPLETED, so a finished session never overwrites the cleared store.
     */
    private fun persistActiveSession() {
        val state = _uiState.value
        val sentences = state.sentences
        var index = state.currentIndex
        var completed = state.completedCount
        val phase = state.phase
        if (sentences.isEmpty() || phase == SpeakingPhase.COMPLETED) return
        if (activeSessionCreatedAt <= 0L) {
            activeSessionCreatedAt = System.currentTimeMillis()
        }
        val evaluation = state.evaluation
        val currentId = state.currentSentence?.id
        // A sentence with feedback shown is stored as already advanced.
        val shouldAdvance = phase == SpeakingPhase.FEEDBACK && evaluation != null && currentId != null
        // Completed is bumped only for a passing evaluation, capped at the sentence count, so a
        // stored resume never shows more completions than sentences.
        val advancedCorrectly = shouldAdvance && evaluation != null && evaluation.tier.rank >= 1
        if (shouldAdvance) {
            index = (index + 1).coerceAtMost(sentences.size)
        }
        val attemptsForCurrent = if (shouldAdvance) 0 else state.attemptsForCurrent
        if (advancedCorrectly) {
            completed = (completed + 1).coerceAtMost(sentences.size)
        }
        val snapshot = SpeakingActiveSessionState(
            createdAtEpochMs = activeSessionCreatedAt,
            configurationDifficulty = state.configuration.difficulty,
            configurationLength = state.configuration.length,
            configurationFocus = state.configuration.focus,
            sentences = sentences,
            currentIndex = index,
            attemptsForCurrent = attemptsForCurrent,
            completedCount = completed,
            flaggedSentenceIds = emptySet(),
            playbackSpeed = state.playbackSpeed,
            servedFromReview = state.servedFromReview,
            attemptCountPerSentence = attemptCountsBySentence.toMap(),
            bestScorePerSentence = bestScorePerSentence.toMap(),
            excellentCount = excellentCount,
            goodCount = goodCount,
            passCount = passCount,
            failCount = failCount,
            firstTryPasses = firstTryPasses,
        )
        viewModelScope.launch {
            repository.persistActiveSession(snapshot)
        }
    }

    /**
     * Runs once from init. A snapshot older than SESSION_TTL_MS, already past its last sentence,
     * or with no sentences is deleted instead of restored.
     */
    private suspend fun restoreActiveSessionIfAvailable() {
        val stored = repository.loadActiveSession() ?: return
        val sentences = stored.sentences
        val expired = System.currentTimeMillis() - stored.createdAtEpochMs > SESSION_TTL_MS
        val advancedToEnd = stored.currentIndex >= sentences.size
        if (expired || advancedToEnd || sentences.isEmpty()) {
            repository.clearActiveSession()
            return
        }
        restoreActiveSession(stored)
    }

    /**
     * Restores into IDLE with resumeAvailable set, so nothing resumes until resumeSession is
     * called. The stored sentence position and tallies are adopted as they were saved.
     */
    private fun restoreActiveSession(state: SpeakingActiveSessionState) {
        activeSessionCreatedAt = state.createdAtEpochMs
        attemptCountsBySentence.clear()
        attemptCountsBySentence.putAll(state.attemptCountPerSentence)
        bestScorePerSentence.clear()
        bestScorePerSentence.putAll(state.bestScorePerSentence)
        excellentCount = state.excellentCount
        goodCount = state.goodCount
        passCount = state.passCount
        failCount = state.failCount
        firstTryPasses = state.firstTryPasses
        sessionStartInstant = Instant.ofEpochMilli(activeSessionCreatedAt)
        // Not part of the snapshot, so a restored session starts without a session id on later
        // payloads.
        remoteSessionId = null
        _uiState.update {
            it.copy(
                configuration = SpeakingPracticeConfiguration(
                    difficulty = state.configurationDifficulty,
                    length = state.configurationLength,
                    focus = state.configurationFocus,
                ),
                sentences = state.sentences,
                currentIndex = state.currentIndex,
                completedCount = state.completedCount,
                attemptsForCurrent = state.attemptsForCurrent,
                summary = null,
                phase = SpeakingPhase.IDLE,
                isLoading = false,
                errorMessage = null,
                transcript = "",
                evaluation = null,
                servedFromReview = state.servedFromReview,
                playbackSpeed = state.playbackSpeed,
                isProcessingAttempt = false,
                resumeAvailable = true,
            )
        }
    }

    /**
     * Clears everything the summary and snapshot derive from. It must run before a new batch is
     * loaded, or best scores from the old session would leak into the new averages.
     */
    private fun resetSessionTracking() {
        attemptCountsBySentence.clear()
        bestScorePerSentence.clear()
        excellentCount = 0
        goodCount = 0
        passCount = 0
        failCount = 0
        firstTryPasses = 0
        sessionStartInstant = null
        activeSessionCreatedAt = 0L
        remoteSessionId = null
    }

    /**
     * Attempt number 1 means the first logged attempt for this sentence in this session, including
     * attempts from before a restore.
     */
    private fun logAttempt(sentenceId: Int, evaluation: SpeakingEvaluation) {
        val attemptNumber = (attemptCountsBySentence[sentenceId] ?: 0) + 1
        attemptCountsBySentence[sentenceId] = attemptNumber
        val previousBest = bestScorePerSentence[sentenceId] ?: 0.0
        bestScorePerSentence[sentenceId] = maxOf(previousBest, evaluation.scorePercent)
        when (evaluation.tier) {
            ScoreTier.EXCELLENT -> excellentCount += 1
            ScoreTier.GOOD -> goodCount += 1
            ScoreTier.PASS -> passCount += 1
            ScoreTier.FAIL -> failCount += 1
        }
        // A first try only counts as a pass at rank 2 or above, which is a stricter bar than the
        // rank 1 used elsewhere for passing.
        if (attemptNumber == 1 && evaluation.tier.rank >= 2) {
            firstTryPasses += 1
        }
    }

    /**
     * Fixes the start time on first use, so repeated summaries in one session report the same
     * start.
     */
    private fun ensureSessionStartIso(): String {
        val start = sessionStartInstant ?: Instant.now().also { sessionStartInstant = it }
        return DateTimeFormatter.ISO_INSTANT.format(start)
    }

    /**
     * Builds the running summary sent with each attempt. The sentence being attempted is counted
     * as completed in advance when it passes, and the session end is set only on the last
     * sentence.
     */
    private fun buildSessionSummary(
        advancedCorrectly: Boolean,
        willCompleteSession: Boolean,
    ): SpeakingSessionSummaryRequest {
        val currentState = _uiState.value
        var completedCount = currentState.completedCount
        val sentences = currentState.sentences
        if (advancedCorrectly) {
            completedCount = (completedCount + 1).coerceAtMost(sentences.size)
        }
        // Sentences never attempted map to 0.0 and so are counted as fail below. The average is
        // taken only over attempted sentences.
        val scoreMap = sentences.associate { sentence ->
            sentence.id to (bestScorePerSentence[sentence.id] ?: 0.0)
        }
        val averageScore = if (bestScorePerSentence.isNotEmpty()) bestScorePerSentence.values.average() else null
        var excellent = 0
        var good = 0
        var pass = 0
        var fail = 0
        sentences.forEach { sentence ->
            val score = scoreMap[sentence.id] ?: 0.0
            when {
                // Same cut-offs as the evaluation tiers. Best scores of 96, 91 and 40 with two
                // unattempted sentences give 1 excellent, 1 good, 0 pass and 3 fail, with an
                // average of 75.67.
                score >= 95.0 -> excellent++
                score >= 90.0 -> good++
                score >= 85.0 -> pass++
                else -> fail++
            }
        }
        val sessionStartIso = ensureSessionStartIso()
        val sessionEndIso = if (willCompleteSession) DateTimeFormatter.ISO_INSTANT.format(Instant.now()) else null
        return SpeakingSessionSummaryRequest(
            sessionStartIso,
            sessionEndIso,
            currentState.configuration.length,
            completedCount,
            firstTryPasses,
            averageScore,
            excellent,
            good,
            pass,
            fail,
        )
    }

    /**
     * Only looks at position, not at whether the attempt passed, so any attempt on the last
     * sentence reports completion.
     */
    private fun isSessionCompletingAfterAttempt(current: SpeakingPracticeUiState): Boolean {
        val sentencesCount = current.sentences.size
        if (sentencesCount == 0) return false
        val nextIndex = current.currentIndex + 1
        return nextIndex >= sentencesCount
    }

    /**
     * Builds the final summary from best scores, credits the streak when today's goal is newly
     * met, and stores daily progress. It moves to COMPLETED, which also stops further snapshots.
     */
    private fun completeSession(completedCount: Int, dailyCompletedCount: Int, dailyGoalMet: Boolean) {
        val currentState = _uiState.value
        val sentences = currentState.sentences
        val totalSentences = sentences.size
        val completionDate = LocalDate.now(zoneId).toString()
        val today = LocalDate.now(zoneId)
        val tiersBySentence = sentences.associate { sentence ->
            val score = bestScorePerSentence[sentence.id] ?: 0.0
            sentence.id to when {
                score >= 95.0 -> ScoreTier.EXCELLENT
                score >= 90.0 -> ScoreTier.GOOD
                score >= 85.0 -> ScoreTier.PASS
                else -> ScoreTier.FAIL
            }
        }
        // Counts tiers once per sentence by best score, unlike the per-attempt tallies in the
        // fields.
        val tierCounts = tiersBySentence.values.groupingBy { it }.eachCount()
        val excellent = tierCounts[ScoreTier.EXCELLENT] ?: 0
        val good = tierCounts[ScoreTier.GOOD] ?: 0
        val pass = tierCounts[ScoreTier.PASS] ?: 0
        val fail = tierCounts[ScoreTier.FAIL] ?: 0
        // The streak only moves on the attempt that first reaches today's goal.
        val newStreak: Int? = if (!currentState.dailyGoalMet && dailyGoalMet) {
            // A last credited day of yesterday with streak 3 gives 4. A credit earlier today keeps
            // 3, and an older or cleared date restarts at 1.
            val updatedStreak = when (lastPracticeDate) {
                today -> currentState.streakCount
                today.minusDays(1) -> currentState.streakCount + 1
                else -> 1
            }
            lastPracticeDate = today
            updatedStreak
        } else {
            null
        }
        val average = if (bestScorePerSentence.isNotEmpty()) bestScorePerSentence.values.average() else null
        // Sorted weakest first, and then only those below the pass cut-off of 85 are kept.
        // Unattempted sentences count as 0 and head the list.
        val hardestSentences: List<SpeakingSentence> = sentences
            .sortedBy { bestScorePerSentence[it.id] ?: 0.0 }
            .filter { (bestScorePerSentence[it.id] ?: 0.0) < 85.0 }
        val summary = SessionSummary(
            totalSentences,
            completedCount,
            average ?: 0.0,
            firstTryPasses,
            excellent,
            good,
            pass,
            fail,
            ArrayList(hardestSentences),
        )

        // Falls back to the current streak when no streak credit happened, so the streak shown is
        // never lowered here.
        _uiState.update { current ->
            current.copy(
                phase = SpeakingPhase.COMPLETED,
                summary = summary,
                completedCount = completedCount,
                dailyCompletedCount = dailyCompletedCount,
                dailyGoalMet = dailyGoalMet,
                isProcessingAttempt = false,
                autoAdvancePending = false,
                resumeAvailable = false,
                liveTranscript = "",
                attemptAudioPaths = emptyMap(),
                streakCount = newStreak ?: current.streakCount,
            )
        }
        // Progress and streak share one coroutine, so the streak write runs after the progress
        // write.
        viewModelScope.launch {
            repository.persistDailyProgress(dailyCompletedCount, completionDate)
            if (newStreak != null) {
                repository.persistDailyStreak(newStreak, completionDate)
            }
        }
        resetSessionTracking()
        activeSessionCreatedAt = 0L
    }

    /**
     * Scores by weighted word matching. Expected and heard words are normalized and aligned with
     * an LCS, and the matched weight is divided by the total expected weight. Extra heard words
     * are reported but do not lower the score.
     */
    private fun evaluateTranscript(
        sentence: SpeakingSentence,
        transcript: String,
        cloudTranscription: CloudTranscriptionResult? = null,
    ): SpeakingEvaluation {
        // Prefers the sentence's own token list and tokenizes the text only when that list is
        // empty.
        val expectedTokens = sentence.tokens.takeIf { it.isNotEmpty() } ?: tokenize(sentence.text)
        val expectedNormalized = expectedTokens.map { normalizeToken(it) }
        val heardTokens = tokenize(transcript)
        val heardNormalized = heardTokens.map { normalizeToken(it) }
        val matches = longestCommonSubsequence(expectedNormalized, heardNormalized)
        val matchedExpected = matches.map { it.first }.toSet()
        val matchedHeard = matches.map { it.second }.toSet()
        // Per-word confidence of the first cloud alternative, keyed by heard token index.
        val wordConfidences: Map<Int, Double?> = cloudTranscription?.alternatives?.firstOrNull()?.words
            ?.mapIndexed { index, word -> index to word.confidence }
            ?.toMap()
            ?: emptyMap()

        val tokenFeedback = ArrayList<TokenFeedback>()
        var totalWeight = 0.0
        var matchedWeight = 0.0
        // With four expected words, one of them a stop word (weight 0.5), the total is 3.5.
        // Missing one full word gives 2.5 / 3.5 = 71.4, FAIL. An accent-only slip on one full word
        // instead gives 3.4 / 3.5 = 97.1, EXCELLENT.
        expectedTokens.forEachIndexed { index, token ->
            val normalized = expectedNormalized.getOrNull(index) ?: normalizeToken(token)
            val weight = weightFor(normalized)
            totalWeight += weight
            if (index in matchedExpected) {
                // matches holds at most one pair per expected index, so firstOrNull finds the
                // heard word aligned to this expected word.
                val heardIndex = matches.firstOrNull { it.first == index }?.second
                val heardToken = heardTokens.getOrNull(heardIndex ?: -1) ?: token
                // Tokens were aligned on their normalized forms, so a matched pair can only differ
                // by case or diacritics. hasSameAccents tells those two apart.
                val status = if (!hasSameAccents(token, heardToken)) TokenStatus.ACCENT else TokenStatus.CORRECT
                // Accent-only mistakes still earn most of the token's weight.
                if (status != TokenStatus.ACCENT) {
                    matchedWeight += weight
                } else {
                    matchedWeight += weight * 0.9
                }
                val confidence = if (heardIndex != null) wordConfidences[heardIndex] else null
                tokenFeedback.add(TokenFeedback(token, status, confidence))
            } else {
                tokenFeedback.add(TokenFeedback(token, TokenStatus.MISSING, null))
            }
        }
        // Heard words left out of the alignment are reported as EXTRA, after all expected words,
        // in heard order.
        heardNormalized.forEachIndexed { index, normalized ->
            if (index !in matchedHeard) {
                val token = heardTokens.getOrNull(index) ?: normalized
                tokenFeedback.add(TokenFeedback(token, TokenStatus.EXTRA, wordConfidences[index]))
            }
        }
        // An empty expected list scores 0 rather than dividing by zero. The clamp keeps the score
        // within 0..100.
        val score = if (totalWeight > 0.0) {
            minOf(100.0, maxOf(0.0, matchedWeight / totalWeight * 100.0))
        } else {
            0.0
        }
        val tier = when {
            score >= 95.0 -> ScoreTier.EXCELLENT
            score >= 90.0 -> ScoreTier.GOOD
            score >= 85.0 -> ScoreTier.PASS
            else -> ScoreTier.FAIL
        }
        return SpeakingEvaluation(transcript, score, tier, tokenFeedback, cloudTranscription)
    }

    /**
     * Splits on runs of whitespace and strips the listed punctuation from both ends only.
     * "¿Dónde?" becomes "Dónde", and leading whitespace produces an empty piece that is filtered
     * out.
     */
    private fun tokenize(text: String): List<String> =
        text.split(Pattern.compile("\\s+"))
            .map { token -> token.trim().trim { it in listOf(',', '.', '¿', '?', '¡', '!', ';', ':') } }
            .filter { it.isNotEmpty() }

    /**
     * Lowercases, decomposes to NFD and removes combining marks, so "Canción" and "cancion" both
     * become "cancion".
     */
    private fun normalizeToken(token: String): String {
        val lower = token.lowercase(Locale.getDefault())
        val normalized = Normalizer.normalize(lower, Normalizer.Form.NFD)
        return normalized.replace(Regex("\\p{Mn}+"), "")
    }

    /**
     * Words in the stop-word set count half, so missing one costs half as much as missing a
     * content word.
     */
    private fun weightFor(token: String): Double {
        return if (SpeakingStopWords.words.contains(token)) 0.5 else 1.0
    }

    // False only when the tokens differ solely by diacritics.
    private fun hasSameAccents(expected: String, heard: String): Boolean {
        // "café" vs "Café" is true because they match after lowercasing. "café" vs "cafe" is false
        // because they differ in lowercase but are equal after normalizing.
        return expected.lowercase(Locale.getDefault()) == heard.lowercase(Locale.getDefault()) ||
            normalizeToken(expected) != normalizeToken(heard)
    }

    /**
     * Fills dp from the end, so dp[i][j] is the LCS length of the suffixes from i and j. A forward
     * walk then collects index pairs. On a tie it skips an expected word first. Expected [a,b,c]
     * with heard [a,c] gives (0,0),(2,1).
     */
    private fun longestCommonSubsequence(expected: List<String>, heard: List<String>): List<Pair<Int, Int>> {
        val m = expected.size
        val n = heard.size
        val dp = Array(m + 1) { IntArray(n + 1) }
        for (i in m - 1 downTo 0) {
            for (j in n - 1 downTo 0) {
                dp[i][j] = if (expected[i] == heard[j]) {
                    dp[i + 1][j + 1] + 1
                } else {
                    maxOf(dp[i + 1][j], dp[i][j + 1])
                }
            }
        }
        var i = 0
        var j = 0
        val matches = mutableListOf<Pair<Int, Int>>()
        while (i < expected.size && j < heard.size) {
            if (expected[i] == heard[j]) {
                matches.add(i to j)
                i++
                j++
            } else if (dp[i + 1][j] >= dp[i][j + 1]) {
                i++
            } else {
                j++
            }
        }
        return matches
    }

    /**
     * Returns null without a cloud result so the caller can omit the key. Individual null fields
     * stay in the nested map.
     */
    private fun transcriptionMetadata(cloudTranscription: CloudTranscriptionResult?): Map<String, Any?>? {
        val result = cloudTranscription ?: return null
        return mapOf(
            "overall_confidence" to result.overallConfidence,
            "words_per_minute" to result.wordsPerMinute,
            "duration_ms" to result.durationMs,
            "encoding" to result.encoding,
            "sample_rate_hz" to result.sampleRateHz,
            "audio_bytes" to result.audioBytes,
            "request_id" to result.requestId,
            "cached" to result.cached,
        )
    }

    companion object {
        /**
         * 24 hours in milliseconds, which is 86,400,000. Snapshots older than this are discarded
         * on restore.
         */
        private const val SESSION_TTL_MS = 24 * 60 * 60 * 1000L
    }
}
