/*
 * Holds one possible notification: its type, due count, streak, and optional milestone info or
 * re-engagement stage days, which default to null.
 */
package app.prefs.tuning

data class NotificationCandidate(
    val type: CandidateType,
    val dueCount: Int,
    val streak: Int,
    val milestoneInfo: MilestoneInfo? = null,
    val reengagementStageDays: Int? = null,
) {
    override fun toString(): String =
        "Candidate(type=$type, dueCount=$dueCount, streak=$streak, milestoneInfo=$milestoneInfo, " +
            "reengagementStageDays=$reengagementStageDays)"
}
