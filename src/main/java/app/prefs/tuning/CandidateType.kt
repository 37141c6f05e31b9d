package app.prefs.tuning

/**
 * Kinds of notification candidate; stored by name as the last decision type.
 */
enum class CandidateType {
    DAILY_REVIEW,
    STREAK,
    MILESTONE,
    FAILED_FOLLOW_UP,
    REENGAGEMENT,
}
