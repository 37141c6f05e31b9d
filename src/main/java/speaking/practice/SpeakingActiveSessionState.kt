/*
 * Snapshot of a practice session: the sentence list, current position and attempts on it, best
 * scores and attempt counts keyed by Int sentence id, flagged ids, tier tallies, configuration,
 * and creation time.
 */
package speaking.practice

data class SpeakingActiveSessionState(
    val sentences: List<SpeakingSentence>,
    val currentIndex: Int,
    val attemptsForCurrent: Int,
    val completedCount: Int,
    val playbackSpeed: Float,
    val servedFromReview: Boolean,
    val flaggedSentenceIds: Set<Int>,
    val bestScorePerSentence: Map<Int, Double>,
    val attemptCountPerSentence: Map<Int, Int>,
    val excellentCount: Int,
    val goodCount: Int,
    val passCount: Int,
    val failCount: Int,
    val firstTryPasses: Int,
    val configurationLength: Int,
    val configurationDifficulty: String,
    val configurationFocus: String,
    val createdAtEpochMs: Long,
)
