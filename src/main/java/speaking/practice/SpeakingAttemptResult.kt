/*
 * Pairs an attempt id with a session id, and either may be null.
 */
package speaking.practice

data class SpeakingAttemptResult(
    val attemptId: Int?,
    val sessionId: Int?,
)
