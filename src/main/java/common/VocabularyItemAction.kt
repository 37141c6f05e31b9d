package common

import androidx.compose.runtime.MutableState
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import vocabulary.SavedVocabularyItem

/**
 * A tap on a saved word (app/playback/CallbackDispatcher.kt kind 10): the word becomes the
 * selection and its dictionary enrichment is requested.
 */
class VocabularyItemAction(
    val kind: Int,
    val viewModel: SavedVocabularyViewModel,
    val selection: MutableState<Int?>,
) : (SavedVocabularyItem) -> Unit {
    override fun invoke(item: SavedVocabularyItem) {
        selection.value = item.id
        viewModel.ensureItemEnriched(item.id)
    }
}
