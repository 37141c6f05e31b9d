package saved

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.playback.SecondarySpacing
import app.vocabulary.ui.SavedVocabularyContent
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel

/** The saved-words list with its view model from the current back-stack entry. */
@Composable
fun SavedVocabularyScreen(padding: PaddingValues, spacing: SecondarySpacing) {
    val viewModel: SavedVocabularyViewModel = hiltViewModel()
    SavedVocabularyContent(padding, spacing, viewModel)
}
