package com.welririo.language.journey.android

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.navigation2.AppComponent2
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.tuning.VocabularyNotificationScheduler
import app.util2.LifecycleCallbacks
import com.welririo.language.journey.android.work.AudiobookRescanWorker
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import ee.b_2
import ka.g1_2
import ka.r_2
import kotlinx.coroutines.flow.first
import scheduling.WorkerSetup
import y7.a_2
import java.util.concurrent.TimeUnit

class LanguageJourneyApp : Application(), a_2, b_2 {
    var initialized = false

    override fun b(): Any = componentManager.generatedComponent()

    lateinit var vocabularyNotificationWork: q4.a_2
    lateinit var notificationPreferences: NotificationPreferencesStore
    lateinit var notificationScheduler: VocabularyNotificationScheduler
    val componentManager: ApplicationComponentManager = ApplicationComponentManager { AppComponent2(this) }

    override fun onCreate() {
        initializeDependencies()
        // Reading value creates the lazy WorkerSetup on first access.
        val setup = workerSetup.value
        val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
        val constraints = Constraints(
            NetworkType.CONNECTED,
            requiresBatteryNotLow = true,
            requiresCharging = false,
            requiresDeviceIdle = false,
            requiresStorageNotLow = false,
            contentTriggerUpdateDelayMillis = -1,
            contentTriggerMaxDelayMillis = -1,
            contentUriTriggers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUriTriggers.toSet()
            } else {
                emptySet()
            }
        )
        val periodicWork = PeriodicWorkRequestBuilder<AudiobookRescanWorker>(12, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()
        // With a unique name and UPDATE, starting the process again updates the existing 12-hour
        // request instead of adding another.
        WorkManager.getInstance(setup.context).enqueueUniquePeriodicWork(
            "audiobook_rescan_periodic",
            ExistingPeriodicWorkPolicy.UPDATE,
            periodicWork
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleCallbacks(this, 1))
    }

    fun initializeDependencies() {
        // The guard makes sure the fields are assigned only once. The lateinit fields throw if
        // they are read before this runs.
        if (!initialized) {
            initialized = true

            val component = componentManager.generatedComponent() as AppComponent2
            notificationPreferences = component.contextPrefs.get() as NotificationPreferencesStore
            notificationScheduler = component.wrappedPrefs.get() as VocabularyNotificationScheduler
            val workerProvider = component.scopedProvider
            r_2.c("com.welririo.language.journey.android.notifications.VocabularyNotificationWorker", workerProvider)
            val workerFactories = g1_2.f(
                1,
                arrayOf<Any?>("com.welririo.language.journey.android.notifications.VocabularyNotificationWorker", workerProvider),
                null
            )
            vocabularyNotificationWork = q4.a_2(workerFactories)
        }
        // This runs outside the guard, so every call reaches it; onCreate gets to
        // Application.onCreate only through here.
        super.onCreate()
    }

    val workerSetup = lazy {
        WorkerSetup(this)
    }

    /**
     * Only the first emitted preferences value is read. Pending work is cancelled when
     * notifications are off or not permitted. Otherwise a daily review and a review 15 minutes
     * later are scheduled.
     */
    suspend fun scheduleNotificationsIfEnabled() {
        val prefs = notificationPreferences.repository.first()
        if (!prefs.notificationsEnabled) {
            notificationScheduler.cancelPendingWork()
            return
        }
        // POST_NOTIFICATIONS is a runtime grant only from API 33. Older versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationScheduler.cancelPendingWork()
            return
        }
        notificationScheduler.scheduleDailyReview()
        notificationScheduler.scheduleImmediateReview(delayMinutes = 15)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
