/*
 * Pairs a chosen candidate, or null, with the reason for that decision.
 */
package app.prefs.tuning

data class NotificationDecision(val candidate: NotificationCandidate?, val reason: DecisionReason) {
    override fun toString(): String = "Decision(candidate=$candidate, reason=$reason)"
}
