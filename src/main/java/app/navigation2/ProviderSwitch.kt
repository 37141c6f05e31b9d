/*
 * Maps each numeric id from 0 to 40 to the code that constructs one dependency of AppComponent2. A
 * ProviderSwitch never caches; AppComponent2 wraps one per id in DoubleCheck, so that id is built
 * once. A branch gets its dependencies through the component's cached providers, which makes
 * shared objects such as the Retrofit, the OkHttp client, the Gson and the databases the same
 * instance across ids. Ids reference one another freely, so the order of construction follows the
 * first get() call and not the numbering.
 */
package app.navigation2

import com.welririo.language.journey.android.Hosts
import storage.Mp4ChapterExtractor
import app.audiobook.CollectionDaoHolder as AudiobookCollectionRepository
import app.audiobook.AudiobookFileUtils
import app.audiobook.AudiobookPlayerDependencies
import app.audiobook.AudiobookRepository
import app.audiobook.AudiobookScanner
import app.audiobook.AudiobookSourceRepository
import app.audiobook.PlaybackController
import app.learner.data.AuthInterceptor
import auth.JsonTypeAdapter
import app.learner.data.SessionTokenStore
import app.learner.data.FirebaseTokenAuthenticator as TokenAuthenticator
import auth.TokenSupplier
import dagger.internal.Preconditions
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
import retrofit2.converter.gson.GsonConverterFactory
import androidx.room.Room
import app.dictionary.LookupService
import javax.inject.Provider as InstanceProvider
import com.google.gson.Gson as JsonCodec
import com.google.gson.GsonBuilder as JsonCodecBuilder
import app.prefs.tuning.RemoteConfigProvider
import app.prefs.tuning.NotificationChannelSetup
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.settings.SettingsRepository
import app.prefs.tuning.VocabularyNotificationScheduler
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.tuning.VocabularyStatsCache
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
import com.welririo.language.journey.android.auth.VocabularyApiService
import com.welririo.language.journey.android.notifications.VocabularyNotificationWorker_AssistedFactory

/** Builds the dependency bound to [providerId] for [component]. */
class ProviderSwitch(
    val component: AppComponent2,
    val providerId: Int,
) : dagger.internal.Provider<Any?> {
    /**
     * Each call constructs a fresh object; calling it directly, not through the component's field,
     * would produce a second instance alongside the cached one.
     */
    override fun get(): Any? {
        return when (providerId) {
            // Both id 1 and the worker factory of id 2 reuse this store through contextPrefs.
            0 -> NotificationPreferencesStore(component.appModule.context)
            // Reads id 0 through its cached provider, so the scheduler and the worker factory see
            // the same preferences store.
            1 -> VocabularyNotificationScheduler(
                component.appModule.context,
                component.contextPrefs.get() as NotificationPreferencesStore,
            )
            // Receives the component's providers; each is read when a worker is created.
            2 -> VocabularyNotificationWorker_AssistedFactory(
                InstanceProvider<VocabularyApiService> { AppComponent2.createVocabularyApi(component) },
                component.sessionManager as InstanceProvider<SessionTokenStore>,
                component.localStore as InstanceProvider<NotificationChannelSetup>,
                component.contextPrefs as InstanceProvider<NotificationPreferencesStore>,
                component.settingsStore as InstanceProvider<RemoteConfigProvider>,
                component.notificationChannelSetup as InstanceProvider<VocabularyStatsCache>,
            )
            // The client (id 4), base URL (id 7) and Gson (id 8) each come from cached providers,
            // so every service created from this Retrofit shares one connection pool and one set
            // of interceptors.
            3 -> {
                val client = component.okHttpClient.get() as OkHttpClient
                val baseUrl = component.baseUrl.get() as String
                val gson = component.gson.get() as JsonCodec
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
            }
            // The auth interceptor is added before the logging interceptor, and OkHttp runs
            // application interceptors in the order they are added. The Authenticator built from
            // the session store is what OkHttp consults on a 401 challenge.
            4 -> {
                val authInterceptor = component.authInterceptor.get() as AuthInterceptor
                val sessionManager = component.sessionManager.get() as SessionTokenStore
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BASIC
                val authenticator = TokenAuthenticator(sessionManager)
                // This keeps up to 10 idle connections, each for 5 minutes.
                val pool = ConnectionPool(10, 5L, TimeUnit.MINUTES)
                val dispatcher = Dispatcher()
                // This allows at most 20 concurrent requests in total; the per-host limit stays at
                // OkHttp's default.
                dispatcher.maxRequests = 20
                val builder = OkHttpClient.Builder()
                builder.connectionPool(pool)
                builder.dispatcher(dispatcher)
                // OkHttp rejects a protocol list that lacks HTTP_1_1, so it has to remain here
                // alongside HTTP_2.
                builder.protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
                builder.authenticator(authenticator)
                builder.addInterceptor(authInterceptor)
                builder.addInterceptor(interceptor)
                builder.connectTimeout(60L, TimeUnit.SECONDS)
                builder.readTimeout(120L, TimeUnit.SECONDS)
                builder.writeTimeout(60L, TimeUnit.SECONDS)
                // The call timeout caps the whole call, retries included, at 120 s, the same value
                // as the read timeout.
                builder.callTimeout(120L, TimeUnit.SECONDS)
                builder.retryOnConnectionFailure(true)
                builder.build()
            }
            // Reads id 6, so the interceptor, the client's authenticator and the worker factory
            // all share one session store.
            5 -> AuthInterceptor(TokenSupplier(component.sessionManager.get() as SessionTokenStore, 1))
            6 -> SessionTokenStore(component.appModule.context)
            // Whitespace and any trailing slashes are removed before the path is appended, for
            // example "host/ " becomes "host/mobile/controllers/". The result always ends in '/',
            // which Retrofit requires for a base URL.
            7 -> {
                val url = Hosts.url("https://app-backend.example/").trim().trimEnd('/') + "/mobile/controllers/"
                // A string concatenation cannot be null, so this check always passes.
                Preconditions.checkNotNullFromProvides(url)
                url
            }
            // The JsonTypeAdapter factory applies to the main Retrofit (id 3) and to
            // TelemetryScheduler (id 13), which both read this same instance.
            8 -> {
                val builder = JsonCodecBuilder()
                builder.registerTypeAdapterFactory(JsonTypeAdapter())
                builder.create()
            }
            // Ids 9-11 are the worker factory's (id 2) own dependencies, in its parameter order;
            // id 31 is the settings repository the view models read.
            9 -> NotificationChannelSetup(component.appModule.context)
            10 -> RemoteConfigProvider(component.appModule.context)
            11 -> VocabularyStatsCache(component.appModule.context)
            // Ids 15, 24 and 40 build other trackers from the same two providers, so each of them
            // is its own singleton but they share one scheduler and one device info instance.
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
            // The telemetry service is created from the main Retrofit, so its requests pass
            // through the auth interceptor of id 4.
            16 -> TelemetryRepository((component.retrofit.get() as Retrofit).create(TelemetryApiService::class.java))
            17 -> ConversationCache(
                component.appModule.context,
                (component.retrofit.get() as Retrofit).create(ConversationApiService::class.java),
            )
            // checkNotNullFromProvides throws an NPE if the DAO is null; ids 21 and 33 repeat this
            // check for their DAOs.
            18 -> {
                val database = component.audiobookDatabase.get() as AudiobookDatabase
                val dao = database.sourceDao()
                Preconditions.checkNotNullFromProvides(dao)
                AudiobookSourceRepository(dao, component.appModule.context)
            }
            19 -> {
                // Ids 18, 21 and 33 all read this one database instance, so the database is opened
                // once.
                val builder = Room.databaseBuilder(component.appModule.context, AudiobookDatabase::class.java, "audiobook.db")
                // Room chains these migrations by their start and end versions. Because there is
                // no destructive fallback, an upgrade path they do not cover makes Room throw when
                // it opens the database.
                builder.addMigrations(
                    AudiobookDatabase.MIGRATION_1_2,
                    AudiobookDatabase.MIGRATION_2_3,
                    AudiobookDatabase.MIGRATION_3_4,
                    AudiobookDatabase.MIGRATION_4_5,
                    AudiobookDatabase.MIGRATION_5_6,
                )
                builder.build() as AudiobookDatabase
            }
            // Builds from ids 21, 22 and 18; the first two share database 19, and the component
            // keeps the result in audiobookPlayer.
            20 -> AudiobookScanner(
                component.appModule.context,
                component.audiobookRepository.get() as AudiobookRepository,
                component.dataStoreHolder.get() as AudiobookFileUtils,
                component.audiobookSourceRepository.get() as AudiobookSourceRepository,
            )
            21 -> {
                val database = component.audiobookDatabase.get() as AudiobookDatabase
                val dao = database.audiobookDao()
                Preconditions.checkNotNullFromProvides(dao)
                AudiobookRepository(dao, component.appModule.context)
            }
            // The chapter extractor is set on the config before the config goes to
            // AudiobookFileUtils.
            22 -> {
                val context = component.appModule.context
                val config = StorageConfig()
                config.chapterExtractor = Mp4ChapterExtractor(context)
                AudiobookFileUtils(context, config)
            }
            // Stored in audiobookStorage and reused by id 39.
            23 -> PlaybackController(component.appModule.context)
            24 -> WordUsageTracker(
                component.telemetryScheduler.get() as TelemetryScheduler,
                component.deviceInfoProvider.get() as DeviceInfoProvider,
            )
            25 -> UpdatePromptStore(component.appModule.context)
            // This branch mixes three sources: lookup and translation services from the main
            // Retrofit, an uncached vocabulary service from createVocabularyApi, and a Tatoeba
            // service from the separate Retrofit of id 27. LookupCache comes from id 30, which the
            // component holds in languageSettings.
            26 -> LookupService(
                (component.retrofit.get() as Retrofit).create(LookupApiService::class.java),
                AppComponent2.createVocabularyApi(component),
                (component.tatoebaRetrofit.get() as Retrofit).create(TatoebaApiService::class.java),
                (component.retrofit.get() as Retrofit).create(TranslationApiService::class.java),
                component.languageSettings.get() as LookupCache,
            )
            // This Retrofit uses a new default Gson, not the one from id 8, so JsonTypeAdapter is
            // not applied here. It also uses the plain client, so the auth interceptor and the
            // authenticator do not take part.
            27 -> {
                val client = component.plainHttpClient.get() as OkHttpClient
                val baseUrl = component.tatoebaBaseUrl.get() as String
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(JsonCodec()))
                    .build()
            }
            // With Level.NONE the logging interceptor writes nothing. This client has no auth and
            // keeps OkHttp's default pool and dispatcher, with shorter timeouts: 30 s to connect
            // or write and 60 s to read or for the whole call.
            28 -> {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.NONE
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(interceptor)
                builder.connectTimeout(30L, TimeUnit.SECONDS)
                builder.readTimeout(60L, TimeUnit.SECONDS)
                builder.writeTimeout(30L, TimeUnit.SECONDS)
                builder.callTimeout(60L, TimeUnit.SECONDS)
                builder.build()
            }
            // Unlike id 7, this URL is used as returned, with no trimming or appended path, so
            // whatever Hosts.url returns must already end in '/' for Retrofit.
            29 -> Hosts.url("https://tatoeba.org/")
            30 -> LookupCache(component.appModule.context)
            31 -> SettingsRepository(component.appModule.context)
            32 -> VideoRepository((component.retrofit.get() as Retrofit).create(VideoApiService::class.java))
            33 -> {
                val database = component.audiobookDatabase.get() as AudiobookDatabase
                val dao = database.collectionDao()
                Preconditions.checkNotNullFromProvides(dao)
                AudiobookCollectionRepository(dao)
            }
            // The service, the DAO from database 35 and the PreferencesStore of id 36 are each
            // read once, when this repository is first built.
            34 -> {
                val service = (component.retrofit.get() as Retrofit).create(SpeakingPracticeApiService::class.java)
                val database = component.speakingPracticeDatabase.get() as SpeakingPracticeDatabase
                val dao = database.speakingPracticeDao()
                Preconditions.checkNotNullFromProvides(dao)
                SpeakingPracticeRepository(service, dao, component.preferencesRepository.get() as PreferencesStore)
            }
            35 -> {
                // If no migration path exists, Room rebuilds the tables instead of throwing, and
                // any stored speaking-practice rows are lost.
                val builder = Room.databaseBuilder(component.appModule.context, SpeakingPracticeDatabase::class.java, "speaking_practice.db")
                builder.fallbackToDestructiveMigration(false)
                builder.build() as SpeakingPracticeDatabase
            }
            36 -> PreferencesStore(component.appModule.context)
            // Gets the service from id 38, so the repository and any other reader of
            // storiesApiService share one service object.
            37 -> StoriesRepository(component.storiesApiService.get() as StoriesApiService)
            38 -> (component.retrofit.get() as Retrofit).create(StoriesApiService::class.java)
            // Pairs the audiobook repository of id 21 with the PlaybackController of id 23.
            39 -> AudiobookPlayerDependencies(
                component.audiobookRepository.get() as AudiobookRepository,
                component.audiobookStorage.get() as PlaybackController,
            )
            // Shares the scheduler and device info instances with ids 12, 15 and 24.
            40 -> AudiobookSessionTracker(
                component.telemetryScheduler.get() as TelemetryScheduler,
                component.deviceInfoProvider.get() as DeviceInfoProvider,
            )
            else -> throw AssertionError(providerId)
        }
    }
}
