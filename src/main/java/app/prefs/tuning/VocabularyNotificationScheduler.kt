/*
 * Schedules and cancels the WorkManager jobs that run VocabularyNotificationWorker. The daily job
 * is a unique periodic request whose first run waits until the next occurrence of the stored
 * reminder hour in the stored zone. The one-off job is a separate unique request that each call
 * replaces. Both use fixed unique names, which cancelPendingWork must repeat exactly.
 */
package app.prefs.tuning

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.welririo.language.journey.android.notifications.VocabularyNotificationWorker
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

class VocabularyNotificationScheduler(
    private val context: Context,
    private val preferences: NotificationPreferencesStore,
) {

    suspend fun scheduleDailyReview() {
        val prefs = preferences.repository.first()
        val reminderHour = prefs.reviewReminderHour
        val zone = prefs.resolveZoneId()
        val now = LocalDateTime.now(zone)
        // The hour is clamped to 0..23, so a stored 25 becomes 23:00. For example, with hour 19
        // and now 20:15 the target is tomorrow 19:00 and the delay is 22 h 45 min; at exactly
        // 19:00 isAfter is false and the delay is 0.
        val targetToday = now.toLocalDate().atTime(reminderHour.coerceIn(0, 23), 0)
        val targetDateTime = if (now.isAfter(targetToday)) {
            targetToday.plusDays(1)
        } else {
            targetToday
        }
        val delayMillis = Duration.between(now, targetDateTime).toMillis()
        val initialDelay = if (delayMillis < 0) 0L else delayMillis
        // After the initial delay the job repeats on a one-day period, so calling this again is
        // what realigns it to a changed reminder hour.
        val request = PeriodicWorkRequestBuilder<VocabularyNotificationWorker>(1, TimeUnit.DAYS)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .addTag("vocabulary_daily_review")
            .build()
        // UPDATE keeps a single job under this name and applies the new request to an existing one
        // instead of adding a second.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "vocabulary_daily_review",
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
    }

    suspend fun scheduleImmediateReview(minutesFromNow: Long) {
        val prefs = preferences.repository.first()
        // Delays below one minute, including zero or negative values, become one minute.
        val safeDelay = if (minutesFromNow < 1) 1L else minutesFromNow
        val request = OneTimeWorkRequestBuilder<VocabularyNotificationWorker>()
            .setInitialDelay(safeDelay, TimeUnit.MINUTES)
            .addTag("vocabulary_review_immediate")
            .build()
        // REPLACE cancels any pending one-off job with this name, so only the most recent request
        // runs.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "vocabulary_review_immediate",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    fun cancelPendingWork() {
        WorkManager.getInstance(context).cancelUniqueWork("vocabulary_daily_review")
        WorkManager.getInstance(context).cancelUniqueWork("vocabulary_review_immediate")
    }
}
