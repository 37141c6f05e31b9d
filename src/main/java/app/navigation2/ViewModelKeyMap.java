package app.navigation2;

/** Activity-level component that provides the map of view model keys. */
public final class ViewModelKeyMap implements ActivityInjector, ce.a_2, ce.f_2, ee.a_2 {
  public final AppComponent2 factories;

  public final AppComponent singletonComponent;

  public ViewModelKeyMap(AppComponent2 factories, AppComponent singletonComponent) {
    this.factories = factories;

    this.singletonComponent = singletonComponent;
  }

  public final fe.b_2 buildViewModelMap() {
    ka.r_2.d(20, "expectedSize");
    // Capacity equals the 20 entries below; adding a view model means changing both counts.
    c1.e0_2 builder = new c1.e0_2(20);
    Boolean present = Boolean.TRUE;
    // Keys are fully qualified view model class names, all mapped to TRUE. They are listed in
    // simple-name order, the same order as indices 0 to 19 in ViewModelFactoryProvider, so
    // additions must keep both lists aligned.
    builder.v("com.welririo.language.journey.android.ui.ai.AiCoachViewModel", present);
    builder.v("com.welririo.language.journey.android.update.AppUpdateViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.audiobook.AudiobookDetailViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.audiobook.AudiobookNowPlayingViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.chapter.ChapterReaderViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.chapter.CommentsViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.library.LibraryViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.lookup.LookupViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.notes.NotesViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.chapter.ProgressViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.chapter.ReaderMediaViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.resources.ResourcesViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.settings.SettingsViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.stories.StoriesViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.theme.ThemeViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.user.UserPrivilegesViewModel", present);
    builder.v("com.welririo.language.journey.android.ui.vocabulary.VocabularyViewModel", present);
    ka.l0 keys = builder.c();
    return new fe.b_2(keys);
  }
}
