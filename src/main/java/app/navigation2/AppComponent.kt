/*
 * Builds the app-wide singletons lazily, one cached provider per id from 0 to 40. Each field wraps
 * a ProviderSwitch in Dagger's DoubleCheck, so the first get() builds the value and later calls
 * return the same instance. A ProviderSwitch reads sibling fields of this component only when it
 * builds, so a chain such as Retrofit → OkHttp client → auth interceptor → session store is
 * resolved on demand. The companion functions create Retrofit services from the cached Retrofit,
 * and the overrides hand out selected singletons to entry-point callers.
 */
package app.navigation2

import com.welririo.language.journey.android.auth.BookApiService
import com.welririo.language.journey.android.auth.VocabularyApiService
import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider as InstanceProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule as ContextModule
import retrofit2.Retrofit
import app.session.SessionTracker
import app.audiobook.AudiobookScanner

/** Singleton component holding a cached provider for each dependency. */
class AppComponent2(appModule: ContextModule) : AppEntryPoint(), conversation.ConversationThemesEntryPoint {
    /** The application builds its component from itself (LanguageJourneyApp). */
    constructor(context: Context) : this(ContextModule(context))

    companion object {
        // Each call creates a new service from the cached Retrofit of id 3, and the component does
        // not keep the result. Id 2 calls this through a provider lambda, and id 26 calls it when
        // it builds its lookup service.
        @JvmStatic
        fun createVocabularyApi(component: AppComponent2): VocabularyApiService =
            (component.retrofit.get() as Retrofit).create(VocabularyApiService::class.java)

        // No provider id wraps this, so every caller gets its own service from the shared
        // Retrofit.
        @JvmStatic
        fun createBookApi(component: AppComponent2): BookApiService =
            (component.retrofit.get() as Retrofit).create(BookApiService::class.java)
    }

    /**
     * This is the only input the component takes; every id that needs a Context reads it through
     * the context extension below.
     */
    val appModule: ContextModule
    /**
     * Every provider is typed Any?, so each reader casts to the type its id builds; a mismatched
     * cast fails only at runtime with a ClassCastException. This one holds id 5.
     */
    val authInterceptor: InstanceProvider<Any?>
    val audiobookCollectionRepository: InstanceProvider<Any?>
    val audiobookDatabase: InstanceProvider<Any?>
    /**
     * This holds id 39, the AudiobookPlayerDependencies.
     */
    val audiobookPlaybackRepository: InstanceProvider<Any?>
    val audiobookPlayer: InstanceProvider<Any?>
    val audiobookRepository: InstanceProvider<Any?>
    val audiobookSourceRepository: InstanceProvider<Any?>
    /**
     * This holds id 23, the PlaybackController.
     */
    val audiobookStorage: InstanceProvider<Any?>
    val baseUrl: InstanceProvider<Any?>
    val bookmarkRepository: InstanceProvider<Any?>
    val contextPrefs: InstanceProvider<Any?>
    val conversationRepository: InstanceProvider<Any?>
    /**
     * This holds id 22, the AudiobookFileUtils.
     */
    val dataStoreHolder: InstanceProvider<Any?>
    val deviceInfoProvider: InstanceProvider<Any?>
    /**
     * This holds id 15, the PhraseSessionTracker.
     */
    val favoriteRepository: InstanceProvider<Any?>
    val gson: InstanceProvider<Any?>
    /**
     * This holds id 30, the LookupCache.
     */
    val languageSettings: InstanceProvider<Any?>
    /**
     * This holds id 9, the NotificationChannelSetup.
     */
    val localStore: InstanceProvider<Any?>
    val localeSettings: InstanceProvider<Any?>
    val lookupRepository: InstanceProvider<Any?>
    /**
     * This holds id 11, the VocabularyStatsCache.
     */
    val notificationChannelSetup: InstanceProvider<Any?>
    val notificationHelper: InstanceProvider<Any?>
    val okHttpClient: InstanceProvider<Any?>
    val plainHttpClient: InstanceProvider<Any?>
    val preferencesRepository: InstanceProvider<Any?>
    /**
     * This holds id 24, the WordUsageTracker.
     */
    val progressSync: InstanceProvider<Any?>
    val progressTrackerProvider: InstanceProvider<Any?>
    val retrofit: InstanceProvider<Any?>
    /**
     * This holds id 2, the notification worker factory.
     */
    val scopedProvider: InstanceProvider<Any?>
    val self: AppComponent2
    val sessionManager: InstanceProvider<Any?>
    /**
     * This holds id 10, the RemoteConfigProvider.
     */
    val settingsStore: InstanceProvider<Any?>
    val speakingPracticeDatabase: InstanceProvider<Any?>
    val speakingPracticeRepository: InstanceProvider<Any?>
    val storiesApiService: InstanceProvider<Any?>
    val storiesRepository: InstanceProvider<Any?>
    val tatoebaBaseUrl: InstanceProvider<Any?>
    val tatoebaRetrofit: InstanceProvider<Any?>
    val telemetryScheduler: InstanceProvider<Any?>
    val telemetryService: InstanceProvider<Any?>
    val videoRepository: InstanceProvider<Any?>
    val wrappedPrefs: InstanceProvider<Any?>

    /**
     * Nothing is built here; the init block only wraps switches. Because a switch reads other
     * fields only inside get(), the assignment order does not matter, but no get() may run before
     * this block finishes, or a sibling field would still be unset.
     */
    init {
        val component: AppComponent2 = this

        self = component
        this.appModule = appModule
        contextPrefs = DoubleCheck.provider(ProviderSwitch(component, 0))
        wrappedPrefs = DoubleCheck.provider(ProviderSwitch(component, 1))
        sessionManager = DoubleCheck.provider(ProviderSwitch(component, 6))
        authInterceptor = DoubleCheck.provider(ProviderSwitch(component, 5))
        okHttpClient = DoubleCheck.provider(ProviderSwitch(component, 4))
        baseUrl = DoubleCheck.provider(ProviderSwitch(component, 7))
        gson = DoubleCheck.provider(ProviderSwitch(component, 8))
        retrofit = DoubleCheck.provider(ProviderSwitch(component, 3))
        localStore = DoubleCheck.provider(ProviderSwitch(component, 9))
        settingsStore = DoubleCheck.provider(ProviderSwitch(component, 10))
        notificationChannelSetup = DoubleCheck.provider(ProviderSwitch(component, 11))
        // Id 2 is wired through locals but ends up cached in the same way as the others.
        val switch = ProviderSwitch(component, 2)
        val lazyProvider = DoubleCheck.provider(switch)
        scopedProvider = lazyProvider
        telemetryScheduler = DoubleCheck.provider(ProviderSwitch(component, 13))
        deviceInfoProvider = DoubleCheck.provider(ProviderSwitch(component, 14))
        progressTrackerProvider = DoubleCheck.provider(ProviderSwitch(component, 12))
        favoriteRepository = DoubleCheck.provider(ProviderSwitch(component, 15))
        telemetryService = DoubleCheck.provider(ProviderSwitch(component, 16))
        conversationRepository = DoubleCheck.provider(ProviderSwitch(component, 17))
        audiobookDatabase = DoubleCheck.provider(ProviderSwitch(component, 19))
        audiobookSourceRepository = DoubleCheck.provider(ProviderSwitch(component, 18))
        audiobookRepository = DoubleCheck.provider(ProviderSwitch(component, 21))
        dataStoreHolder = DoubleCheck.provider(ProviderSwitch(component, 22))
        audiobookPlayer = DoubleCheck.provider(ProviderSwitch(component, 20))
        audiobookStorage = DoubleCheck.provider(ProviderSwitch(component, 23))
        progressSync = DoubleCheck.provider(ProviderSwitch(component, 24))
        notificationHelper = DoubleCheck.provider(ProviderSwitch(component, 25))
        plainHttpClient = DoubleCheck.provider(ProviderSwitch(component, 28))
        tatoebaBaseUrl = DoubleCheck.provider(ProviderSwitch(component, 29))
        tatoebaRetrofit = DoubleCheck.provider(ProviderSwitch(component, 27))
        languageSettings = DoubleCheck.provider(ProviderSwitch(component, 30))
        lookupRepository = DoubleCheck.provider(ProviderSwitch(component, 26))
        localeSettings = DoubleCheck.provider(ProviderSwitch(component, 31))
        videoRepository = DoubleCheck.provider(ProviderSwitch(component, 32))
        audiobookCollectionRepository = DoubleCheck.provider(ProviderSwitch(component, 33))
        speakingPracticeDatabase = DoubleCheck.provider(ProviderSwitch(component, 35))
        preferencesRepository = DoubleCheck.provider(ProviderSwitch(component, 36))
        speakingPracticeRepository = DoubleCheck.provider(ProviderSwitch(component, 34))
        storiesApiService = DoubleCheck.provider(ProviderSwitch(component, 38))
        storiesRepository = DoubleCheck.provider(ProviderSwitch(component, 37))
        audiobookPlaybackRepository = DoubleCheck.provider(ProviderSwitch(component, 39))
        bookmarkRepository = DoubleCheck.provider(ProviderSwitch(component, 40))
    }

    /**
     * The first call also builds the shared TelemetryScheduler (id 13) and DeviceInfoProvider (id
     * 14), which ids 15, 24 and 40 then reuse.
     */
    fun getProgressTracker(): SessionTracker = progressTrackerProvider.get() as SessionTracker

    /**
     * AudiobookRescanWorker's entry point. Id 20 (held by audiobookPlayer) builds the scanner.
     */
    override fun audiobookScanner(): AudiobookScanner = audiobookPlayer.get() as AudiobookScanner

    /** The Learn hub's themes page (ConversationThemesEntryPoint): id 17 builds the ConversationCache. */
    override fun conversationThemeRepository(): app.conversation.ConversationCache =
        conversationRepository.get() as app.conversation.ConversationCache

    /**
     * Id 15 is stored in favoriteRepository; its tracker shares the scheduler and device info
     * instances with getProgressTracker's tracker.
     */
    override fun phraseSessionTracker(): app.session.PhraseSessionTracker =
        favoriteRepository.get() as app.session.PhraseSessionTracker
}

/** The application context the module holds, as Dagger's generated provideContext returns it. */
val ContextModule.context: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
