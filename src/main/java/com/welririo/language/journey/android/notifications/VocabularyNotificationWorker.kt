/*
 * Runs as a background work job that may post a vocabulary review reminder. doWork needs a stored
 * user id and the local reminder preference. It then gets today's stats from the API, and a
 * successful fetch refreshes the per-user cache. When the call fails, it reads that cache instead.
 * A reminder is shown only if reviews are still owed and the remote flag allows it. The job
 * reports success whether or not it shows a reminder, so missing data never causes a retry.
 */
package com.welririo.language.journey.android.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.learner.data.SessionTokenStore
import app.prefs.tuning.NotificationChannelSetup
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.tuning.RemoteConfigProvider
import app.prefs.tuning.VocabularyStatsCache
import com.welririo.language.journey.android.auth.VocabularyApiService
import com.welririo.language.journey.android.auth.VocabularyStatsDto
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VocabularyNotificationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val api: VocabularyApiService,
    private val sessionManager: SessionTokenStore,
    private val notificationHelper: NotificationChannelSetup,
    private val preferences: NotificationPreferencesStore,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val statsCache: VocabularyStatsCache
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val userId = sessionManager.getUserId()
        if (userId == null || !preferences.isVocabularyReminderEnabled()) {
            return@withContext Result.success()
        }
        val stats = fetchStats(userId) ?: return@withContext Result.success()
        // Example: with 12 reviews today, remaining is 30 - 12 = 18, and a null count gives 30. At
        // 30 reviews or more the result is zero or negative, and no reminder is shown.
        val remaining = DAILY_REVIEW_GOAL - (stats.reviews_today_count ?: 0)
        // The remote config flag is a second gate, checked only after the stats are in hand.
        if (remaining > 0 && remoteConfigProvider.isVocabularyReminderEnabled()) {
            notificationHelper.showVocabularyReminder(remaining, hoursUntilMidnight(LocalDateTime.now()))
        }
        Result.success()
    }

    // Falls back to the cached stats when the request fails or is unsuccessful.
    private suspend fun fetchStats(userId: String): VocabularyStatsDto? {
        return try {
            val response = api.getVocabularyStats()
            if (response.isSuccessful) {
                // A successful response with no body or no stats returns null without touching the
                // cache, so doWork ends without a reminder.
                val data = response.body()?.stats ?: return null
                statsCache.cache(userId, data)
                data
            } else {
                statsCache.retrieveCachedStats(userId)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops when the work is cancelled;
            // any other failure falls back to the cache.
            if (e is CancellationException) throw e
            statsCache.retrieveCachedStats(userId)
        }
    }

    private fun hoursUntilMidnight(time: LocalDateTime): Long {
        // Whole hours to the next local midnight, truncated: at 21:40 the gap is 2 h 20 min, so it
        // returns 2.
        return ChronoUnit.HOURS.between(time, time.toLocalDate().plusDays(1).atStartOfDay())
    }

    companion object {
        private const val DAILY_REVIEW_GOAL = 30
    }
}
