package app.navigation2

import androidx.lifecycle.a1_2
import audiobook.AudiobookCollectionRepository
import app.audiobook.AudiobookFileUtils
import app.audiobook.AudiobookPlayerDependencies
import app.audiobook.AudiobookRepository
import app.audiobook.AudiobookScanner
import app.audiobook.AudiobookSourceRepository
import app.audiobook.PlaybackController
import app.learner.data.AuthInterceptor
import auth.JsonTypeAdapter
import app.learner.data.SessionTokenStore
import auth.TokenAuthenticator
import auth.TokenSupplier
import checks.Checks
import com.welririo.language.journey.android.auth.ConversationApiService
import com.welririo.language.journey.android.auth.LookupApiService
import com.welririo.language.journey.android.auth.SpeakingPracticeApiService
import com.welririo.language.journey.android.auth.StoriesApiService
import com.welririo.language.journey.android.auth.TelemetryApiService
import com.welririo.language.journey.android.auth.TranslationApiService
import com.welririo.language.journey.android.auth.VideoApiService
import com.welririo.language.journey.android.data.audiobook.AudiobookDatabase
import com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase
import app.conversation.ConversationCache
import converter.JsonConverterFactory
import database.DatabaseBuilders
import app.dictionary.LookupService
import inject.InstanceProvider
import json.JsonCodec
import json.JsonCodecBuilder
import notifications.LocalStore
import app.prefs.tuning.NotificationChannelSetup
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.settings.SettingsRepository
import app.prefs.tuning.VocabularyNotificationScheduler
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.internal.Util
import okhttp3.logging.HttpLoggingInterceptor
import prefs.LocaleSettings
import app.prefs.settings.LookupCache
import app.prefs.settings.PreferencesStore
import retrofit2.Retrofit
import app.session.AudiobookSessionTracker
import app.session.DeviceInfoProvider
import app.session.PhraseSessionTracker
import app.session.SessionTracker
import app.session.TelemetryRepository
import app.session.TelemetryScheduler
import app.session.WordUsageTracker
import speaking.practice.SpeakingPracticeRepository
import storage.StorageConfig
import app.stories.StoriesRepository
import tatoeba.TatoebaApiService
import app.update.UpdatePromptStore
import app.video.VideoRepository

/** Builds the dependency bound to [providerId] for [component]. */
class ProviderSwitch(
    val component: AppComponent,
    val providerId: Int,
) : InstanceProvider<Any?> {
    /**
     * Each id builds a new object and reads its dependencies from the component's providers at
     * call time. An id outside 0..40 throws AssertionError. A provider holding a type other than
     * the cast expects fails with ClassCastException.
     */
    override fun get(): Any? {
        return when (providerId) {
            0 -> NotificationPreferencesStore(component.appModule.context)
            // Reads contextPrefs, which the component binds to id 0, so the scheduler gets the
            // store that provider holds.
            1 -> VocabularyNotificationScheduler(
                component.appModule.context,
                component.contextPrefs.get() as NotificationPreferencesStore,
            )
            // Receives this switch, not the component.
            2 -> NotificationRules(this)
            // Combines the authenticated client (id 4), the base URL (id 7) and the codec that
            // carries the custom type adapter (id 8).
            3 -> {
                val client = component.okHttpClient.get() as OkHttpClient
                val baseUrl = component.baseUrl.get() as String
                val gson = component.gson.get() as JsonCodec
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(JsonConverterFactory(gson))
                    .build()
            }
            // Client for the app's own backend. The interceptor (id 5) and the authenticator are
            // both built over component.sessionManager, the id-6 store.
            4 -> {
                val authInterceptor = component.authInterceptor.get() as AuthInterceptor
                val sessionManager = component.sessionManager.get() as SessionTokenStore
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BASIC
                val authenticator = TokenAuthenticator(sessionManager)
                val pool = ConnectionPool(10)
                val dispatcher = Dispatcher()
                // The dispatcher value is written while holding the dispatcher's monitor.
                synchronized(dispatcher) {
                    dispatcher.a = 20
                }
                dispatcher.d()
                dispatcher.f()
                val builder = OkHttpClient.Builder()
                builder.connectionPool(pool)
                builder.dispatcher(dispatcher)
                // OkHttp rejects a protocol list that lacks HTTP_1_1, so HTTP_2 cannot be listed
                // alone.
                builder.protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
                builder.g = authenticator
                builder.c.add(authInterceptor)
                builder.c.add(interceptor)
                builder.s = Util.b(60L)
                builder.t = Util.b(120L)
                builder.u = Util.b(60L)
                builder.r = Util.b(120L)
                builder.f = true
                OkHttpClient(builder)
            }
            // Wraps the same session store that the authenticator in id 4 uses.
            5 -> AuthInterceptor(TokenSupplier(component.sessionManager.get() as SessionTokenStore, 1))
            6 -> SessionTokenStore(component.appModule.context)
            7 -> {
                // Trimming and stripping trailing slashes before the append leaves exactly one
                // slash at the join. The result then ends with "/", which Retrofit requires of a
                // base URL. For example, "host/ " becomes "host" + "/mobile/controllers/".
                val url = "https://app-backend.example/".trim().trimEnd('/') + "/mobile/controllers/"
                Checks.requireProvided(url)
                url
            }
            8 -> {
                // Only this codec has JsonTypeAdapter registered. The id-27 Retrofit uses a bare
                // JsonCodec without it.
                val builder = JsonCodecBuilder()
                builder.register(JsonTypeAdapter())
                builder.build()
            }
            9 -> LocalStore(component.appModule.context)
            10 -> SettingsRepository()
            11 -> NotificationChannelSetup()
            12 -> SessionTracker(
                component.telemetryScheduler.get() as TelemetryScheduler,
                component.deviceInfoProvider.get() as DeviceInfoProvider,
            )
            13 -> TelemetryScheduler(component.appModule.context, component.gson.get() as JsonCodec)
            14 -> DeviceInfoProvider(component.appModule.context)
            15 -> PhraseSessionTracker(
                component.telemetryScheduler.get() as TelemetryScheduler,
                component.deviceInfoProvider.get() as DeviceInfoProvider,
            )
            // Service proxies made from the shared backend Retrofit (id 3) inherit its
            // authenticated client.
            16 -> TelemetryRepository((component.retrofit.get() as Retrofit).create(TelemetryApiService::class.java))
            17 -> ConversationCache(
                component.appModule.context,
                (component.retrofit.get() as Retrofit).create(ConversationApiService::class.java),
            )
            // The DAOs for ids 18, 21 and 33 all come from the one audiobookDatabase provider (id
            // 19).
            18 -> {
                val database = component.audiobookDatabase.get() as AudiobookDatabase
                val dao = database.sourceDao()
                Checks.requireProvided(dao)
                AudiobookSourceRepository(dao, component.appModule.context)
            }
            19 -> {
                // Migrations chain one version at a time, so a database at version 1 runs all five
                // steps to reach 6. A later schema version needs its step appended to this list.
                val builder = DatabaseBuilders.databaseBuilder(component.appModule.context, AudiobookDatabase::class.java, "audiobook.db")
                builder.addMigrations(
                    AudiobookDatabase.MIGRATION_1_2,
                    AudiobookDatabase.MIGRATION_2_3,
                    AudiobookDatabase.MIGRATION_3_4,
                    AudiobookDatabase.MIGRATION_4_5,
                    AudiobookDatabase.MIGRATION_5_6,
                )
                builder.build() as AudiobookDatabase
            }
            // dataStoreHolder resolves to AudiobookFileUtils (id 22), despite its field name.
            20 -> AudiobookScanner(
                component.appModule.context,
                component.audiobookRepository.get() as AudiobookRepository,
                component.dataStoreHolder.get() as AudiobookFileUtils,
                component.audiobookSourceRepository.get() as AudiobookSourceRepository,
            )
            21 -> {
                val database = component.audiobookDatabase.get() as AudiobookDatabase
                val dao = database.audiobookDao()
                Checks.requireProvided(dao)
                AudiobookRepository(dao, component.appModule.context)
            }
            22 -> {
                val context = component.appModule.context
                val config = StorageConfig()
                config.handler = a1_2(context)
                AudiobookFileUtils(context, config)
            }
            23 -> PlaybackController(component.appModule.context)
            24 -> WordUsageTracker(
                component.telemetryScheduler.get() as TelemetryScheduler,
                component.deviceInfoProvider.get() as DeviceInfoProvider,
            )
            25 -> UpdatePromptStore(component.appModule.context)
            // Mixes two Retrofit instances: three services use the backend one, and
            // TatoebaApiService uses tatoebaRetrofit. languageSettings resolves to LookupCache (id
            // 30).
            26 -> LookupService(
                (component.retrofit.get() as Retrofit).create(LookupApiService::class.java),
                AppComponent.createVocabularyApi(component),
                (component.tatoebaRetrofit.get() as Retrofit).create(TatoebaApiService::class.java),
                (component.retrofit.get() as Retrofit).create(TranslationApiService::class.java),
                component.languageSettings.get() as LookupCache,
            )
            // Uses plainHttpClient (id 28). That client has no auth interceptor or authenticator,
            // so the session token is not attached to requests to this host.
            27 -> {
                val client = component.plainHttpClient.get() as OkHttpClient
                val baseUrl = component.tatoebaBaseUrl.get() as String
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(JsonConverterFactory(JsonCodec()))
                    .build()
            }
            // Level NONE keeps this client's logging silent. None of the backend client's auth
            // handling, protocol list or dispatcher settings are added.
            28 -> {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.NONE
                val builder = OkHttpClient.Builder()
                builder.c.add(interceptor)
                builder.s = Util.b(30L)
                builder.t = Util.b(60L)
                builder.u = Util.b(30L)
                builder.r = Util.b(60L)
                OkHttpClient(builder)
            }
            29 -> "https://tatoeba.org/"
            30 -> LookupCache(component.appModule.context)
            31 -> LocaleSettings(component.appModule.context)
            32 -> VideoRepository((component.retrofit.get() as Retrofit).create(VideoApiService::class.java))
            33 -> {
                val database = component.audiobookDatabase.get() as AudiobookDatabase
                val dao = database.collectionDao()
                Checks.requireProvided(dao)
                AudiobookCollectionRepository(dao)
            }
            34 -> {
                val service = (component.retrofit.get() as Retrofit).create(SpeakingPracticeApiService::class.java)
                val database = component.speakingPracticeDatabase.get() as SpeakingPracticeDatabase
                val dao = database.speakingPracticeDao()
                Checks.requireProvided(dao)
                SpeakingPracticeRepository(service, dao, component.preferencesRepository.get() as PreferencesStore)
            }
            35 -> {
                // No migrations are registered and requireMigration is false, so a version change
                // does not fail for lack of a migration. allowDestructiveDowngrade also permits
                // downgrades to proceed.
                val builder = DatabaseBuilders.databaseBuilder(component.appModule.context, SpeakingPracticeDatabase::class.java, "speaking_practice.db")
                builder.requireMigration = false
                builder.allowDestructiveDowngrade = true
                builder.build() as SpeakingPracticeDatabase
            }
            36 -> PreferencesStore(component.appModule.context)
            // Goes through the storiesApiService provider (id 38) instead of creating its own
            // proxy.
            37 -> StoriesRepository(component.storiesApiService.get() as StoriesApiService)
            38 -> (component.retrofit.get() as Retrofit).create(StoriesApiService::class.java)
            // audiobookStorage resolves to PlaybackController (id 23).
            39 -> AudiobookPlayerDependencies(
                component.audiobookRepository.get() as AudiobookRepository,
                component.audiobookStorage.get() as PlaybackController,
            )
            40 -> AudiobookSessionTracker(
                component.telemetryScheduler.get() as TelemetryScheduler,
                component.deviceInfoProvider.get() as DeviceInfoProvider,
            )
            else -> throw AssertionError(providerId)
        }
    }
}
