/*
 * Builds one view model per get() call, with the type fixed by id in a when table of ids 0 to 19;
 * any other id throws AssertionError. Dependencies come from providers on appComponent, or from
 * viewModelFactoryProvider for a saved state handle and, in ids 0 and 1, its singleton Retrofit.
 * Each provider result is cast to the constructor's parameter type, so a provider returning
 * something else fails with ClassCastException only when that view model is requested. Retrofit
 * API interfaces are created with retrofit.create on every call rather than kept in a field.
 */
package app.navigation2

import aicoach.AiAnalysisRepository
import app.audiobook.AudiobookScanner as AudiobookDownloadManager
import app.audiobook.AudiobookRepository
import app.audiobook.AudiobookSourceRepository
import app.audiobook.CollectionDaoHolder
import app.audiobook.PlaybackController
import app.dictionary.LookupService
import app.learner.data.SessionTokenStore
import app.prefs.settings.LookupCache
import app.prefs.settings.SettingsRepository as UserPreferencesRepository
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.tuning.VocabularyNotificationScheduler
import speaking.practice.SpeakingPracticeRepository
import app.stories.StoriesRepository
import app.update.UpdateFetcher as AppUpdateApiService
import app.update.AppUpdateRepository
import app.update.UpdatePromptStore
import app.video.VideoRepository
import com.welririo.language.journey.android.auth.AiApiService
import com.welririo.language.journey.android.auth.ChapterApiService
import com.welririo.language.journey.android.auth.CommentApiService
import com.welririo.language.journey.android.auth.NotesApiService
import com.welririo.language.journey.android.auth.ProgressApiService
import com.welririo.language.journey.android.auth.UserSettingsApiService
import com.welririo.language.journey.android.ui.ai.AiCoachViewModel
import com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel
import com.welririo.language.journey.android.ui.audiobook.AudiobookNowPlayingViewModel
import com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel
import com.welririo.language.journey.android.ui.library.LibraryViewModel
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.notes.NotesViewModel
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import com.welririo.language.journey.android.ui.stories.StoriesViewModel
import com.welririo.language.journey.android.ui.theme.ThemeViewModel
import com.welririo.language.journey.android.ui.user.UserPrivilegesViewModel
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import com.welririo.language.journey.android.update.AppUpdateViewModel
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * id must match one of the branches in get(); the mapping from number to view model type exists
 * only in that when.
 */
class ViewModelProviderImpl(
    private val appComponent: AppComponent2,
    private val viewModelFactoryProvider: ViewModelFactoryProvider,
    private val id: Int,
) : Provider<Any> {

    /**
     * Nothing is cached here, so every call constructs a new view model object even for the same
     * id.
     */
    override fun get(): Any {
        val factoryProvider = viewModelFactoryProvider
        val component = appComponent
        return when (id) {
            0 -> {
                // Ids 0 and 1 take Retrofit from the factory provider's singletonImpl, while every
                // other network-backed id uses appComponent.retrofit.
                val retrofit = factoryProvider.singletonImpl.retrofit.get() as Retrofit
                val service = retrofit.create(AiApiService::class.java)
                AiCoachViewModel(AiAnalysisRepository(service))
            }

            1 -> {
                val retrofit = factoryProvider.singletonImpl.retrofit.get() as Retrofit
                val service = retrofit.create(AppUpdateApiService::class.java)
                val repository = AppUpdateRepository(service)
                // The provider named notificationHelper is the one that supplies the
                // UpdatePromptStore.
                val promptStore = component.notificationHelper.get() as UpdatePromptStore
                AppUpdateViewModel(repository, promptStore)
            }

            2 -> {
                val audiobookRepository = component.audiobookRepository.get() as AudiobookRepository
                // Ids 2, 7 and 16 are the only ones that take a saved state handle, and it always
                // comes from the factory provider, not the component.
                val savedStateHandle = factoryProvider.savedStateHandle
                // audiobookStorage supplies the PlaybackController here and in ids 3 and 12.
                val playbackController = component.audiobookStorage.get() as PlaybackController
                AudiobookDetailViewModel(audiobookRepository, savedStateHandle, playbackController)
            }

            3 -> {
                val playbackController = component.audiobookStorage.get() as PlaybackController
                AudiobookNowPlayingViewModel(playbackController)
            }

            4 -> {
                // Retrofit.create returns a proxy for the interface; a fresh ChapterApiService
                // proxy is made on each call.
                val retrofit = component.retrofit.get() as Retrofit
                val service = retrofit.create(ChapterApiService::class.java)
                // The book API comes from a static helper on AppComponent2 that takes the
                // component; ids 7 and 9 use the same helper.
                val bookService = AppComponent2.createBookApi(component)
                ChapterReaderViewModel(service, bookService)
            }

            5 -> {
                val retrofit = component.retrofit.get() as Retrofit
                val service = retrofit.create(CommentApiService::class.java)
                CommentsViewModel(service)
            }

            6 -> {
                val vocabularyService = AppComponent2.createVocabularyApi(component)
                // sessionManager supplies the SessionTokenStore, which ids 9 and 14 also take.
                val sessionTokenStore = component.sessionManager.get() as SessionTokenStore
                val lookupService = component.lookupRepository.get() as LookupService
                // contextPrefs supplies the notification preferences store here and in id 14.
                val notificationPreferences =
                    component.contextPrefs.get() as NotificationPreferencesStore
                FlashcardViewModel(vocabularyService, sessionTokenStore, lookupService, notificationPreferences)
            }

            7 -> {
                val bookService = AppComponent2.createBookApi(component)
                val savedStateHandle = factoryProvider.savedStateHandle
                LibraryViewModel(bookService, savedStateHandle)
            }

            8 -> {
                val lookupService = component.lookupRepository.get() as LookupService
                // languageSettings supplies the LookupCache.
                val lookupCache = component.languageSettings.get() as LookupCache
                LookupViewModel(lookupService, lookupCache)
            }

            9 -> {
                val retrofit = component.retrofit.get() as Retrofit
                val service = retrofit.create(NotesApiService::class.java)
                val sessionTokenStore = component.sessionManager.get() as SessionTokenStore
                val bookService = AppComponent2.createBookApi(component)
                NotesViewModel(service, sessionTokenStore, bookService)
            }

            10 -> {
                val retrofit = component.retrofit.get() as Retrofit
                val service = retrofit.create(ProgressApiService::class.java)
                ProgressViewModel(service)
            }

            11 -> {
                // This is the only branch that passes a Context, read directly from appModule
                // instead of through a provider.
                val context = component.appModule.context
                // localeSettings supplies the user preferences repository here and in ids 12, 14
                // and 17.
                val userPreferences = component.localeSettings.get() as UserPreferencesRepository
                ReaderMediaViewModel(context, userPreferences)
            }

            12 -> {
                val audiobookRepository = component.audiobookRepository.get() as AudiobookRepository
                // audiobookRepository, audiobookSourceRepository and audiobookPlayer are also read
                // by id 14, so a type change in any of them affects both branches.
                val sourceRepository = component.audiobookSourceRepository.get() as AudiobookSourceRepository
                val downloadManager = component.audiobookPlayer.get() as AudiobookDownloadManager
                val playbackController = component.audiobookStorage.get() as PlaybackController
                val videoRepository = component.videoRepository.get() as VideoRepository
                val userPreferences = component.localeSettings.get() as UserPreferencesRepository
                // audiobookCollectionRepository supplies the CollectionDaoHolder; this branch
                // draws on seven providers in all.
                val collectionDaoHolder = component.audiobookCollectionRepository.get() as CollectionDaoHolder
                ResourcesViewModel(
                    audiobookRepository,
                    sourceRepository,
                    downloadManager,
                    playbackController,
                    videoRepository,
                    userPreferences,
                    collectionDaoHolder,
                )
            }

            13 -> {
                val vocabularyService = AppComponent2.createVocabularyApi(component)
                val lookupService = component.lookupRepository.get() as LookupService
                SavedVocabularyViewModel(vocabularyService, lookupService)
            }

            14 -> {
                val userPreferences = component.localeSettings.get() as UserPreferencesRepository
                val sourceRepository = component.audiobookSourceRepository.get() as AudiobookSourceRepository
                val audiobookRepository = component.audiobookRepository.get() as AudiobookRepository
                val downloadManager = component.audiobookPlayer.get() as AudiobookDownloadManager
                val retrofit = component.retrofit.get() as Retrofit
                // Ids 14 and 18 each create their own UserSettingsApiService from
                // appComponent.retrofit.
                val service = retrofit.create(UserSettingsApiService::class.java)
                val notificationPreferences =
                    component.contextPrefs.get() as NotificationPreferencesStore
                // wrappedPrefs supplies the notification scheduler; SettingsViewModel takes nine
                // dependencies, the most of any branch.
                val notificationScheduler =
                    component.wrappedPrefs.get() as VocabularyNotificationScheduler
                val speakingPractice =
                    component.speakingPracticeRepository.get() as SpeakingPracticeRepository
                val sessionTokenStore = component.sessionManager.get() as SessionTokenStore
                SettingsViewModel(
                    userPreferences,
                    sourceRepository,
                    audiobookRepository,
                    downloadManager,
                    service,
                    notificationPreferences,
                    notificationScheduler,
                    speakingPractice,
                    sessionTokenStore,
                )
            }

            15 -> {
                // speakingPracticeRepository is shared with the settings view model in id 14.
                val speakingPractice =
                    component.speakingPracticeRepository.get() as SpeakingPracticeRepository
                SpeakingPracticeViewModel(speakingPractice)
            }

            16 -> {
                // StoriesViewModel pairs the stories repository with the factory provider's saved
                // state handle.
                val storiesRepository = component.storiesRepository.get() as StoriesRepository
                val savedStateHandle = factoryProvider.savedStateHandle
                StoriesViewModel(storiesRepository, savedStateHandle)
            }

            17 -> {
                val userPreferences = component.localeSettings.get() as UserPreferencesRepository
                ThemeViewModel(userPreferences)
            }

            18 -> {
                val retrofit = component.retrofit.get() as Retrofit
                val service = retrofit.create(UserSettingsApiService::class.java)
                UserPrivilegesViewModel(service)
            }

            19 -> {
                // This uses the same vocabulary API helper as ids 6 and 13, with no other
                // dependency.
                val vocabularyService = AppComponent2.createVocabularyApi(component)
                VocabularyViewModel(vocabularyService)
            }

            else -> throw AssertionError(id)
        }
    }
}
