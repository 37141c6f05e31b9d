package app.navigation2

import com.welririo.language.journey.android.auth.BookApiService
import com.welririo.language.journey.android.auth.VocabularyApiService
import compose.ComposeNodeHelper
import inject.InstanceProvider
import inject.LazySingleProvider
import module.ContextModule
import retrofit2.Retrofit
import app.session.SessionTracker

/** Singleton component holding a cached provider for each dependency. */
class AppComponent(appModule: ContextModule) : AppEntryPoint() {
    /**
     * Retrofit.create returns a new proxy on each call. Both helpers read the shared backend
     * Retrofit (id 3), and id 26 calls createVocabularyApi while building LookupService.
     */
    companion object {
        @JvmStatic
        fun createVocabularyApi(component: AppComponent): VocabularyApiService =
            (component.retrofit.get() as Retrofit).create(VocabularyApiService::class.java)

        @JvmStatic
        fun createBookApi(component: AppComponent): BookApiService =
            (component.retrofit.get() as Retrofit).create(BookApiService::class.java)
    }

    val appModule: ContextModule
    val authInterceptor: InstanceProvider<Any?>
    val audiobookCollectionRepository: InstanceProvider<Any?>
    val audiobookDatabase: InstanceProvider<Any?>
    val audiobookPlaybackRepository: InstanceProvider<Any?>
    val audiobookPlayer: InstanceProvider<Any?>
    val audiobookRepository: InstanceProvider<Any?>
    val audiobookSourceRepository: InstanceProvider<Any?>
    val audiobookStorage: InstanceProvider<Any?>
    val baseUrl: InstanceProvider<Any?>
    val bookmarkRepository: InstanceProvider<Any?>
    val contextPrefs: InstanceProvider<Any?>
    val conversationRepository: InstanceProvider<Any?>
    val dataStoreHolder: InstanceProvider<Any?>
    val deviceInfoProvider: InstanceProvider<Any?>
    val favoriteRepository: InstanceProvider<Any?>
    val gson: InstanceProvider<Any?>
    val languageSettings: InstanceProvider<Any?>
    val localStore: InstanceProvider<Any?>
    val localeSettings: InstanceProvider<Any?>
    val lookupRepository: InstanceProvider<Any?>
    val notificationChannelSetup: InstanceProvider<Any?>
    val notificationHelper: InstanceProvider<Any?>
    val okHttpClient: InstanceProvider<Any?>
    val plainHttpClient: InstanceProvider<Any?>
    val preferencesRepository: InstanceProvider<Any?>
    val progressSync: InstanceProvider<Any?>
    val progressTrackerProvider: InstanceProvider<Any?>
    val retrofit: InstanceProvider<Any?>
    val scopedProvider: InstanceProvider<Any?>
    val self: AppComponent
    val sessionManager: InstanceProvider<Any?>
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
     * ProviderSwitch reads other fields only inside get(). Because of that, the order of
     * assignments among providers does not matter. A get() issued before this block finishes,
     * however, could read a field not yet assigned.
     */
    init {
        val component: AppComponent = this

        self = component
        this.appModule = appModule
        // The integer selects the ProviderSwitch branch, and field names do not always match what
        // that branch builds. Examples: wrappedPrefs is a VocabularyNotificationScheduler,
        // favoriteRepository a PhraseSessionTracker, audiobookPlayer an AudiobookScanner and
        // progressSync a WordUsageTracker.
        contextPrefs = ComposeNodeHelper.cachedProvider(component, 0)
        wrappedPrefs = ComposeNodeHelper.cachedProvider(component, 1)
        sessionManager = ComposeNodeHelper.cachedProvider(component, 6)
        authInterceptor = ComposeNodeHelper.cachedProvider(component, 5)
        okHttpClient = ComposeNodeHelper.cachedProvider(component, 4)
        baseUrl = ComposeNodeHelper.cachedProvider(component, 7)
        gson = ComposeNodeHelper.cachedProvider(component, 8)
        retrofit = ComposeNodeHelper.cachedProvider(component, 3)
        localStore = ComposeNodeHelper.cachedProvider(component, 9)
        settingsStore = ComposeNodeHelper.cachedProvider(component, 10)
        notificationChannelSetup = ComposeNodeHelper.cachedProvider(component, 11)
        // Id 2 is wired by hand instead of through cachedProvider. The LazySingleProvider starts
        // at its UNINITIALIZED marker and delegates to a switch that builds NotificationRules.
        val switch = ProviderSwitch(component, 2)
        val lazyProvider = LazySingleProvider()
        lazyProvider.instance = LazySingleProvider.UNINITIALIZED
        lazyProvider.delegate = switch
        scopedProvider = lazyProvider
        telemetryScheduler = ComposeNodeHelper.cachedProvider(component, 13)
        deviceInfoProvider = ComposeNodeHelper.cachedProvider(component, 14)
        progressTrackerProvider = ComposeNodeHelper.cachedProvider(component, 12)
        favoriteRepository = ComposeNodeHelper.cachedProvider(component, 15)
        telemetryService = ComposeNodeHelper.cachedProvider(component, 16)
        conversationRepository = ComposeNodeHelper.cachedProvider(component, 17)
        audiobookDatabase = ComposeNodeHelper.cachedProvider(component, 19)
        audiobookSourceRepository = ComposeNodeHelper.cachedProvider(component, 18)
        audiobookRepository = ComposeNodeHelper.cachedProvider(component, 21)
        dataStoreHolder = ComposeNodeHelper.cachedProvider(component, 22)
        audiobookPlayer = ComposeNodeHelper.cachedProvider(component, 20)
        audiobookStorage = ComposeNodeHelper.cachedProvider(component, 23)
        progressSync = ComposeNodeHelper.cachedProvider(component, 24)
        // Id 25 builds an UpdatePromptStore, id 39 an AudiobookPlayerDependencies and id 40 an
        // AudiobookSessionTracker, whatever these field names suggest.
        notificationHelper = ComposeNodeHelper.cachedProvider(component, 25)
        plainHttpClient = ComposeNodeHelper.cachedProvider(component, 28)
        tatoebaBaseUrl = ComposeNodeHelper.cachedProvider(component, 29)
        tatoebaRetrofit = ComposeNodeHelper.cachedProvider(component, 27)
        languageSettings = ComposeNodeHelper.cachedProvider(component, 30)
        lookupRepository = ComposeNodeHelper.cachedProvider(component, 26)
        localeSettings = ComposeNodeHelper.cachedProvider(component, 31)
        videoRepository = ComposeNodeHelper.cachedProvider(component, 32)
        audiobookCollectionRepository = ComposeNodeHelper.cachedProvider(component, 33)
        speakingPracticeDatabase = ComposeNodeHelper.cachedProvider(component, 35)
        preferencesRepository = ComposeNodeHelper.cachedProvider(component, 36)
        speakingPracticeRepository = ComposeNodeHelper.cachedProvider(component, 34)
        storiesApiService = ComposeNodeHelper.cachedProvider(component, 38)
        storiesRepository = ComposeNodeHelper.cachedProvider(component, 37)
        audiobookPlaybackRepository = ComposeNodeHelper.cachedProvider(component, 39)
        bookmarkRepository = ComposeNodeHelper.cachedProvider(component, 40)
    }

    /**
     * Id 12 builds a SessionTracker, so this cast matches the branch.
     */
    fun getProgressTracker(): SessionTracker = progressTrackerProvider.get() as SessionTracker
}
