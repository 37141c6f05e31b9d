/*
 * Sets up the application: a Hilt component holder, a worker factory for WorkManager, a
 * twelve-hour periodic audiobook rescan and a process lifecycle observer. onCreate first runs
 * initializeDependencies, which pulls the notification stores and the worker factories out of
 * AppComponent2 and then calls the platform onCreate. WorkManager may only be touched after that,
 * because workManagerConfiguration reads the lateinit workerFactory.
 * scheduleNotificationsIfEnabled reads the stored notification preference and either cancels or
 * schedules review notifications.
 */
package com.welririo.language.journey.android

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.navigation2.AppComponent2
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.tuning.VocabularyNotificationScheduler
import app.util2.LifecycleCallbacks
import com.welririo.language.journey.android.work.AudiobookRescanWorker
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import scheduling.WorkerSetup
import java.util.concurrent.TimeUnit

class LanguageJourneyApp : Application(), Configuration.Provider, GeneratedComponentManager<Any> {
    var initialized = false

    /**
     * Hilt's component manager builds AppComponent2 on the first request and returns that same
     * instance afterwards.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    lateinit var workerFactory: HiltWorkerFactory
    lateinit var notificationPreferences: NotificationPreferencesStore
    lateinit var notificationScheduler: VocabularyNotificationScheduler
    val componentManager: ApplicationComponentManager = ApplicationComponentManager { AppComponent2(this) }

    override fun onCreate() {
        initializeDependencies()
        // Reading value here builds WorkerSetup, and WorkManager is then fetched with its context.
        val setup = workerSetup.value
        val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
        // The rescan runs only on a connected network and when the battery isn't low; the trigger
        // set is the empty set built above on every API level.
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
        // UPDATE keeps an already enqueued job with this unique name and updates its spec, so
        // enqueuing on every process start doesn't stack duplicates.
        WorkManager.getInstance(setup.context).enqueueUniquePeriodicWork(
            "audiobook_rescan_periodic",
            ExistingPeriodicWorkPolicy.UPDATE,
            periodicWork
        )
        // Observes app-wide foreground and background changes through the process lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleCallbacks(this, 1))
    }

    fun initializeDependencies() {
        // The flag makes the component lookups happen only on the first call.
        if (!initialized) {
            initialized = true

            val component = componentManager.generatedComponent() as AppComponent2
            notificationPreferences = component.contextPrefs.get() as NotificationPreferencesStore
            notificationScheduler = component.wrappedPrefs.get() as VocabularyNotificationScheduler
            // Map keys are fully qualified worker class names; HiltWorkerFactory picks the factory
            // by the class name WorkManager asks for.
            val workerProvider = component.scopedProvider
            @Suppress("UNCHECKED_CAST")
            val workerFactories = ImmutableMap.of(
                "com.welririo.language.journey.android.notifications.VocabularyNotificationWorker",
                workerProvider as Provider<WorkerAssistedFactory<out ListenableWorker>>,
                "com.welririo.language.journey.android.work.TelemetryUploadWorker",
                Provider<WorkerAssistedFactory<out ListenableWorker>> {
                    com.welririo.language.journey.android.work.TelemetryUploadWorker_AssistedFactory(
                        component.telemetryService as Provider<app.session.TelemetryRepository>,
                        component.gson as Provider<com.google.gson.Gson>,
                    )
                }
            )
            // Must be set before WorkManager first reads workManagerConfiguration.
            workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories)
        }
        // The Application's own onCreate is reached from here, not from onCreate above, and runs
        // on every call.
        super.onCreate()
    }

    // WorkManager initializes on demand from this configuration, so the workers it runs are made by
    // the HiltWorkerFactory above.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    val workerSetup = lazy {
        WorkerSetup(this)
    }

    suspend fun scheduleNotificationsIfEnabled() {
        // Suspends until the preference flow emits, then uses only that first value.
        val prefs = notificationPreferences.repository.first()
        if (!prefs.notificationsEnabled) {
            notificationScheduler.cancelPendingWork()
            return
        }
        // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS grant; without it,
        // pending work is cancelled instead of scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationScheduler.cancelPendingWork()
            return
        }
        // When notifications are enabled and permitted, both a daily review and a one-off review
        // 15 minutes from now are scheduled.
        notificationScheduler.scheduleDailyReview()
        notificationScheduler.scheduleImmediateReview(minutesFromNow = 15)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
