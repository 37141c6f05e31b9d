package app.prefs.tuning

/**
 * Why the last notification decision was taken; stored by name.
 */
enum class DecisionReason {
    SENT,
    NOTIFICATIONS_DISABLED,
    DO_NOT_DISTURB,
    ALREADY_NOTIFIED_TODAY,
    NO_CANDIDATE,
}
