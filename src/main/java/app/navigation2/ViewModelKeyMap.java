/*
 * Gives the activity level two things: the set of view model names and new view model component
 * builders. buildViewModelMap maps each of twenty class-name strings to TRUE.
 * getHiltInternalFactoryFactory passes that map, together with a fresh
 * ViewModelComponentBuilderImpl, to
 * DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance. The names are the same
 * strings ViewModelFactoryProvider uses for its providers.
 */
package app.navigation2;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Map;

/** Activity-level component that provides the map of view model keys. */
public final class ViewModelKeyMap implements ActivityInjector, RemoteConfigProvider, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
  /**
   * Passed to every ViewModelComponentBuilderImpl this class creates.
   */
  public final AppComponent2 factories;

  public final AppComponent2 singletonComponent;

  public ViewModelKeyMap(AppComponent2 factories, AppComponent2 singletonComponent) {
    this.factories = factories;

    this.singletonComponent = singletonComponent;
  }

  /**
   * Every value is TRUE, so the map works as a set of names. Each call rebuilds it, and
   * buildOrThrow throws IllegalArgumentException on a repeated name.
   */
  public final Map<Class<?>, Boolean> buildViewModelMap() {
    ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(20);
    Boolean present = Boolean.TRUE;
    builder.put("com.welririo.language.journey.android.ui.ai.AiCoachViewModel", present);
    builder.put("com.welririo.language.journey.android.update.AppUpdateViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.audiobook.AudiobookNowPlayingViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.chapter.CommentsViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.library.LibraryViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.lookup.LookupViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.notes.NotesViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.chapter.ProgressViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.resources.ResourcesViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.settings.SettingsViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.stories.StoriesViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.theme.ThemeViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.user.UserPrivilegesViewModel", present);
    builder.put("com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel", present);
    // LazyClassKeyMap.of turns the name-keyed map into one looked up by Class.
    ImmutableMap<String, Boolean> keys = builder.buildOrThrow();
    return LazyClassKeyMap.of(keys);
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // Nothing is cached, so each call builds a new map.
    return buildViewModelMap();
  }

  /** Each call starts a new view model component over the same singleton component. */
  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return new ViewModelComponentBuilderImpl(factories, this);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Calls getViewModelKeys and getViewModelComponentBuilder, so each result gets its own key map
    // and its own new builder.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
  }
}
