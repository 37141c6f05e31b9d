/*
 * Supplies the view model factory map for one view model component. It holds twenty
 * ViewModelProviderImpl objects, each built with the singleton component, this instance and its
 * own index from 0 to 19. getHiltViewModelMap keys them by fully qualified class-name strings and
 * wraps the result with LazyClassKeyMap.of so lookups by Class match those names. The providers
 * are created once in the constructor and shared by every map returned, while
 * getHiltViewModelAssistedMap always returns an empty map.
 */
package app.navigation2;

import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryProvider implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final AppComponent2 singletonImpl;

    /** The saved state handle passed to the view models. */
    public final androidx.lifecycle.SavedStateHandle savedStateHandle;

    /**
     * The twenty provider fields are all the same type; the index given in the constructor is the
     * only value here that tells them apart.
     */
    public final ViewModelProviderImpl aiCoachViewModelProvider;

    public final ViewModelProviderImpl appUpdateViewModelProvider;

    public final ViewModelProviderImpl audiobookDetailViewModelProvider;

    public final ViewModelProviderImpl audiobookNowPlayingViewModelProvider;

    public final ViewModelProviderImpl chapterReaderViewModelProvider;

    public final ViewModelProviderImpl commentsViewModelProvider;

    public final ViewModelProviderImpl flashcardViewModelProvider;

    public final ViewModelProviderImpl libraryViewModelProvider;

    public final ViewModelProviderImpl lookupViewModelProvider;

    public final ViewModelProviderImpl notesViewModelProvider;

    public final ViewModelProviderImpl progressViewModelProvider;

    public final ViewModelProviderImpl readerMediaViewModelProvider;

    public final ViewModelProviderImpl resourcesViewModelProvider;

    public final ViewModelProviderImpl savedVocabularyViewModelProvider;

    public final ViewModelProviderImpl settingsViewModelProvider;

    public final ViewModelProviderImpl speakingPracticeViewModelProvider;

    public final ViewModelProviderImpl storiesViewModelProvider;

    public final ViewModelProviderImpl themeViewModelProvider;

    public final ViewModelProviderImpl userPrivilegesViewModelProvider;

    public final ViewModelProviderImpl vocabularyViewModelProvider;

    public ViewModelFactoryProvider(
            AppComponent2 singletonImpl,
            ViewModelKeyMap activityImpl,
            androidx.lifecycle.SavedStateHandle savedStateHandle) {

        this.singletonImpl = singletonImpl;

        this.savedStateHandle = savedStateHandle;

        // Indices follow the alphabetical order of the simple class names in the map below:
        // AiCoachViewModel is 0, ProgressViewModel 10 and VocabularyViewModel 19. Adding a view
        // model means keeping its field, index and key in step with that order.
        this.aiCoachViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 0);

        this.appUpdateViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 1);

        this.audiobookDetailViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 2);

        this.audiobookNowPlayingViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 3);

        this.chapterReaderViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 4);

        this.commentsViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 5);

        this.flashcardViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 6);

        this.libraryViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 7);

        this.lookupViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 8);

        this.notesViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 9);

        this.progressViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 10);

        this.readerMediaViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 11);

        this.resourcesViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 12);

        this.savedVocabularyViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 13);

        this.settingsViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 14);

        this.speakingPracticeViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 15);

        this.storiesViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 16);

        this.themeViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 17);

        this.userPrivilegesViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 18);

        // 19 is the last index, so the map below has exactly twenty entries, matching the expected
        // size of 20.
        this.vocabularyViewModelProvider = new ViewModelProviderImpl(singletonImpl, this, 19);
    }

    /** The same keys, in the same order, as ViewModelKeyMap.buildViewModelMap. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size is only a capacity hint; buildOrThrow throws IllegalArgumentException
        // if the same key is added twice.
        ImmutableMap.Builder<String, Provider<ViewModel>> builder = ImmutableMap.builderWithExpectedSize(20);
        // The raw Provider casts let each ViewModelProviderImpl fit the Provider<ViewModel> value
        // type, with no compile-time check of what it builds.
        builder.put("com.welririo.language.journey.android.ui.ai.AiCoachViewModel", (Provider) aiCoachViewModelProvider);
        builder.put("com.welririo.language.journey.android.update.AppUpdateViewModel", (Provider) appUpdateViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel", (Provider) audiobookDetailViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.audiobook.AudiobookNowPlayingViewModel", (Provider) audiobookNowPlayingViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel", (Provider) chapterReaderViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.chapter.CommentsViewModel", (Provider) commentsViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel", (Provider) flashcardViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.library.LibraryViewModel", (Provider) libraryViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.lookup.LookupViewModel", (Provider) lookupViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.notes.NotesViewModel", (Provider) notesViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.chapter.ProgressViewModel", (Provider) progressViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel", (Provider) readerMediaViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.resources.ResourcesViewModel", (Provider) resourcesViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel", (Provider) savedVocabularyViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.settings.SettingsViewModel", (Provider) settingsViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel", (Provider) speakingPracticeViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.stories.StoriesViewModel", (Provider) storiesViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.theme.ThemeViewModel", (Provider) themeViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.user.UserPrivilegesViewModel", (Provider) userPrivilegesViewModelProvider);
        builder.put("com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel", (Provider) vocabularyViewModelProvider);
        // A new map is built on every call, but it holds the same provider objects each time.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    /** No view model here takes assisted arguments. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Because the map is empty, a lookup for any class returns null.
        return ImmutableMap.of();
    }
}
