/*
 * Defines the typed DataStore keys for every notification setting and history value, plus the one
 * preferences DataStore they live in. The string names are what gets persisted, so renaming one
 * leaves existing values unreadable under the new key. The DataStore accessor is an extension
 * declared inside this object, so callers bring it into scope with
 * with(NotificationPreferencesKeys), as the store does.
 */
package app.prefs.tuning

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

object NotificationPreferencesKeys {

    val notificationsEnabledKey = booleanPreferencesKey("notifications_enabled")

    val reviewReminderHourKey = intPreferencesKey("review_reminder_hour")

    val streakRemindersEnabledKey = booleanPreferencesKey("streak_reminders_enabled")

    val milestoneNotificationsEnabledKey = booleanPreferencesKey("milestone_notifications_enabled")

    val failedCardNotificationsEnabledKey = booleanPreferencesKey("failed_card_notifications_enabled")

    val reengagementNotificationsEnabledKey = booleanPreferencesKey("reengagement_notifications_enabled")

    val timeZoneIdKey = stringPreferencesKey("time_zone_id")

    /**
     * The dnd_* hours are read into doNotDisturbStartHour and doNotDisturbEndHour and stay null
     * when unset.
     */
    val dndStartHourKey = intPreferencesKey("dnd_start_hour")

    val dndEndHourKey = intPreferencesKey("dnd_end_hour")

    /**
     * The *_epoch keys hold epoch milliseconds; last_daily and last_failed are read into
     * lastDailyReminderEpochMillis and lastFailedFollowUpEpochMillis.
     */
    val lastDailyNotificationEpochKey = longPreferencesKey("last_daily_notification_epoch")

    val lastStreakNotificationEpochKey = longPreferencesKey("last_streak_notification_epoch")

    val lastFailedNotificationEpochKey = longPreferencesKey("last_failed_notification_epoch")

    val lastReengagementNotificationEpochKey = longPreferencesKey("last_reengagement_notification_epoch")

    val lastMilestoneNotificationEpochKey = longPreferencesKey("last_milestone_notification_epoch")

    val lastReengagementStageDaysKey = intPreferencesKey("last_reengagement_stage_days")

    val failedCardPendingCountKey = intPreferencesKey("failed_card_pending_count")

    val failedCardRecordedAtEpochKey = longPreferencesKey("failed_card_recorded_at_epoch")

    val lastMasteredMilestoneKey = intPreferencesKey("last_mastered_milestone")

    val lastStreakMilestoneKey = intPreferencesKey("last_streak_milestone")

    /**
     * The three last_decision keys are written together by recordDecision.
     */
    val lastDecisionReasonKey = stringPreferencesKey("last_decision_reason")

    val lastDecisionTypeKey = stringPreferencesKey("last_decision_type")

    val lastDecisionTimestampKey = longPreferencesKey("last_decision_timestamp")

    /**
     * preferencesDataStore gives one DataStore per process for this file name; all access should
     * go through this property rather than opening another store on the same file.
     */
    val Context.notificationPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "vocabulary_notifications",
    )
}
