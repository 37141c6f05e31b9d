/*
 * Immutable snapshot of notification settings and send history, built by the preferences store
 * from stored keys. Nullable fields are null when the matching key was never written. The zone id
 * is kept as a raw string and parsed only on demand.
 */
package app.prefs.tuning

import java.time.ZoneId

data class NotificationPreferences(
    val notificationsEnabled: Boolean,
    val reviewReminderHour: Int,
    val streakRemindersEnabled: Boolean,
    val milestoneNotificationsEnabled: Boolean,
    val failedCardNotificationsEnabled: Boolean,
    val reengagementNotificationsEnabled: Boolean,
    val timeZoneId: String,
    val doNotDisturbStartHour: Int?,
    val doNotDisturbEndHour: Int?,
    val lastDailyReminderEpochMillis: Long?,
    val lastStreakReminderEpochMillis: Long?,
    val lastFailedFollowUpEpochMillis: Long?,
    val lastMilestoneEpochMillis: Long?,
    val lastReengagementEpochMillis: Long?,
    val lastReengagementStageDays: Int?,
    val failedCardPendingCount: Int?,
    val failedCardRecordedAtEpochMillis: Long?,
    val lastMasteredMilestone: Int?,
    val lastStreakMilestone: Int?,
    val lastDecisionReason: String?,
    val lastDecisionType: String?,
    val lastDecisionTimestamp: Long?,
) {
    /**
     * ZoneId.of throws for an unknown or malformed id, so a stored value such as "Bad/Zone" falls
     * back to the device zone at the time of this call.
     */
    fun resolveZoneId(): ZoneId = runCatching { ZoneId.of(timeZoneId) }.getOrElse { ZoneId.systemDefault() }
}
