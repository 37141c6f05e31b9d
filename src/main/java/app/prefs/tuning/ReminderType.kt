package app.prefs.tuning

/**
 * Kinds of reminder whose send time is recorded; STREAK has no timestamp of its own in
 * recordReminderSent.
 */
enum class ReminderType {
    DAILY_REVIEW,
    STREAK,
    MILESTONE,
    FAILED_FOLLOW_UP,
    REENGAGEMENT,
}
