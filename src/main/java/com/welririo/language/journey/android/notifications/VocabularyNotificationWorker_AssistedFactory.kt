/*
 * Builds VocabularyNotificationWorker instances for WorkManager through Hilt. The six service
 * dependencies are held as Providers and resolved with get() only inside create, so each new
 * worker receives whatever instance each provider yields at that moment rather than one captured
 * when the factory was built.
 */
package com.welririo.language.journey.android.notifications

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import app.learner.data.SessionTokenStore
import app.prefs.tuning.NotificationChannelSetup
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.tuning.RemoteConfigProvider
import app.prefs.tuning.VocabularyStatsCache
import com.welririo.language.journey.android.auth.VocabularyApiService
import javax.inject.Provider

/**
 * The assisted factory Hilt would generate for [VocabularyNotificationWorker] (singleton
 * provider id 2): WorkManager supplies the context and parameters, the component the rest.
 */
class VocabularyNotificationWorker_AssistedFactory(
    private val api: Provider<VocabularyApiService>,
    private val sessionManager: Provider<SessionTokenStore>,
    private val notificationHelper: Provider<NotificationChannelSetup>,
    private val preferences: Provider<NotificationPreferencesStore>,
    private val remoteConfigProvider: Provider<RemoteConfigProvider>,
    private val statsCache: Provider<VocabularyStatsCache>,
) : WorkerAssistedFactory<VocabularyNotificationWorker> {

    /**
     * Arguments go in the worker constructor's order: context, parameters, then the API, session
     * store, channel setup, preferences, remote config and stats cache.
     */
    override fun create(context: Context, parameters: WorkerParameters): VocabularyNotificationWorker =
        VocabularyNotificationWorker(
            context,
            parameters,
            api.get(),
            sessionManager.get(),
            notificationHelper.get(),
            preferences.get(),
            remoteConfigProvider.get(),
            statsCache.get(),
        )
}
