/*
 * Holds one immutable snapshot of a speaking-practice session: the sentences and current position,
 * the phase and evaluation, the transcripts, the loading and error flags, daily-goal and streak
 * progress, and playback and prompt preferences.
 */
package app.speaking

import speaking.practice.SpeakingSentence

data class SpeakingPracticeUiState(
    val configuration: SpeakingPracticeConfiguration,
    val sentences: List<SpeakingSentence>,
    val currentIndex: Int,
    val phase: SpeakingPhase,
    val evaluation: SpeakingEvaluation?,
    val transcript: String,
    val isLoading: Boolean,
    val errorMessage: String?,
    val attemptsForCurrent: Int,
    val servedFromReview: Boolean,
    val playbackSpeed: Float,
    val isProcessingAttempt: Boolean,
    val autoAdvancePending: Boolean,
    val completedCount: Int,
    val summary: SessionSummary?,
    val dailyGoal: Int,
    val dailyCompletedCount: Int,
    val dailyGoalMet: Boolean,
    val goalRemindersEnabled: Boolean,
    val streakCount: Int,
    val resumeAvailable: Boolean,
    val autoPlayPrompt: Boolean,
    val countdownEnabled: Boolean,
    val selfPlaybackEnabled: Boolean,
    val liveTranscript: String,
    val attemptAudioPaths: Map<Int, String>,
) {
    /**
     * Null when currentIndex lies outside the list; for example, index 3 with three sentences
     * gives null.
     */
    val currentSentence: SpeakingSentence?
        get() = sentences.getOrNull(currentIndex)
}
