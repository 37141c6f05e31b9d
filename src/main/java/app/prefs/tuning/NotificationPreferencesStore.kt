/*
 * Reads and writes the notification settings in the shared preferences DataStore. repository maps
 * each stored snapshot to NotificationPreferences, filling defaults for missing switches and
 * leaving history fields null. Each suspend writer runs one atomic edit that sets or removes
 * specific keys, and the result then reaches collectors of repository. The send times, decision
 * records and pending failed-card count written here are what later reads see in
 * NotificationPreferences.
 */
package app.prefs.tuning

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class NotificationPreferencesStore(context: Context) {

    private val dataStore = with(NotificationPreferencesKeys) { context.notificationPreferencesDataStore }

    /**
     * An IOException while reading is replaced by empty preferences, so readers get the
     * all-default snapshot instead of a failed flow; any other error is rethrown to the collector.
     */
    val repository: Flow<NotificationPreferences> = dataStore.data
        .catch { error ->
            if (error is IOException) emit(emptyPreferences()) else throw error
        }
        .map { prefs ->
            with(NotificationPreferencesKeys) {
                // Defaults: notifications and every per-type switch on, reminder hour 19, and the
                // zone from systemTimeZoneId; every other field is null until written.
                NotificationPreferences(
                    notificationsEnabled = prefs[notificationsEnabledKey] ?: true,
                    reviewReminderHour = prefs[reviewReminderHourKey] ?: 19,
                    streakRemindersEnabled = prefs[streakRemindersEnabledKey] ?: true,
                    milestoneNotificationsEnabled = prefs[milestoneNotificationsEnabledKey] ?: true,
                    failedCardNotificationsEnabled = prefs[failedCardNotificationsEnabledKey] ?: true,
                    reengagementNotificationsEnabled = prefs[reengagementNotificationsEnabledKey] ?: true,
                    timeZoneId = prefs[timeZoneIdKey] ?: systemTimeZoneId,
                    doNotDisturbStartHour = prefs[dndStartHourKey],
                    doNotDisturbEndHour = prefs[dndEndHourKey],
                    lastDailyReminderEpochMillis = prefs[lastDailyNotificationEpochKey],
                    lastStreakReminderEpochMillis = prefs[lastStreakNotificationEpochKey],
                    lastFailedFollowUpEpochMillis = prefs[lastFailedNotificationEpochKey],
                    lastMilestoneEpochMillis = prefs[lastMilestoneNotificationEpochKey],
                    lastReengagementEpochMillis = prefs[lastReengagementNotificationEpochKey],
                    lastReengagementStageDays = prefs[lastReengagementStageDaysKey],
                    failedCardPendingCount = prefs[failedCardPendingCountKey],
                    failedCardRecordedAtEpochMillis = prefs[failedCardRecordedAtEpochKey],
                    lastMasteredMilestone = prefs[lastMasteredMilestoneKey],
                    lastStreakMilestone = prefs[lastStreakMilestoneKey],
                    lastDecisionReason = prefs[lastDecisionReasonKey],
                    lastDecisionType = prefs[lastDecisionTypeKey],
                    lastDecisionTimestamp = prefs[lastDecisionTimestampKey],
                )
            }
        }

    /**
     * Removes every key, including send history and decision records, so the next emission is the
     * default snapshot.
     */
    suspend fun resetPreferences() {
        dataStore.edit { prefs -> prefs.clear() }
    }

    suspend fun recordDecision(
        candidateType: CandidateType?,
        reason: DecisionReason,
        timestamp: Long,
    ) {
        // All three keys change in one edit, so readers never see a new reason paired with an
        // older type or timestamp; a null candidate type removes the type key rather than keeping
        // the previous one.
        dataStore.edit { prefs ->
            prefs[NotificationPreferencesKeys.lastDecisionReasonKey] = reason.name
            if (candidateType != null) {
                prefs[NotificationPreferencesKeys.lastDecisionTypeKey] = candidateType.name
            } else {
                prefs.remove(NotificationPreferencesKeys.lastDecisionTypeKey)
            }
            prefs[NotificationPreferencesKeys.lastDecisionTimestampKey] = timestamp
        }
    }

    suspend fun recordReminderSent(
        type: ReminderType,
        timestamp: Long,
    ) {
        // Each handled type writes its own last-sent key; any other ReminderType falls to else and
        // changes nothing, so nothing in this class writes the streak timestamp key.
        dataStore.edit { prefs ->
            when (type) {
                ReminderType.DAILY_REVIEW ->
                    prefs[NotificationPreferencesKeys.lastDailyNotificationEpochKey] = timestamp
                ReminderType.MILESTONE ->
                    prefs[NotificationPreferencesKeys.lastMilestoneNotificationEpochKey] = timestamp
                ReminderType.FAILED_FOLLOW_UP ->
                    prefs[NotificationPreferencesKeys.lastFailedNotificationEpochKey] = timestamp
                ReminderType.REENGAGEMENT ->
                    prefs[NotificationPreferencesKeys.lastReengagementNotificationEpochKey] = timestamp
                else -> Unit
            }
        }
    }

    /** Whether review reminders may be posted at all (the master switch). */
    suspend fun isVocabularyReminderEnabled(): Boolean = repository.first().notificationsEnabled

    suspend fun setNotificationsEnabled(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[NotificationPreferencesKeys.notificationsEnabledKey] = enabled }
    }

    /** A finished failed-card review leaves nothing pending for the follow-up reminder. */
    suspend fun markVocabularySessionComplete() {
        // Removing both keys makes failedCardPendingCount and failedCardRecordedAtEpochMillis read
        // back as null together.
        dataStore.edit { prefs ->
            prefs.remove(NotificationPreferencesKeys.failedCardPendingCountKey)
            prefs.remove(NotificationPreferencesKeys.failedCardRecordedAtEpochKey)
        }
    }

    /** A skipped failed-card review leaves [pendingCount] cards for the follow-up reminder. */
    suspend fun markVocabularySkipped(pendingCount: Int) {
        // The recorded time is the wall clock at the moment of this call, not a caller-supplied
        // timestamp.
        dataStore.edit { prefs ->
            prefs[NotificationPreferencesKeys.failedCardPendingCountKey] = pendingCount
            prefs[NotificationPreferencesKeys.failedCardRecordedAtEpochKey] = System.currentTimeMillis()
        }
    }

    suspend fun setStreakRemindersEnabled(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[NotificationPreferencesKeys.streakRemindersEnabledKey] = enabled }
    }

    /** The zone the daily reminder hour is read in (p_2 kind 21). */
    suspend fun setTimeZone(zone: ZoneId) {
        // Only the zone id string is stored; NotificationPreferences.resolveZoneId parses it back
        // on read.
        dataStore.edit { prefs -> prefs[NotificationPreferencesKeys.timeZoneIdKey] = zone.id }
    }

    private companion object {
        /**
         * Evaluated once per process, so a later change of the device zone does not alter the
         * default used when time_zone_id is missing.
         */
        val systemTimeZoneId: String = ZoneId.systemDefault().id
    }
}
