/*
 * Draws the flashcard screen from loosely typed inputs: the constructor's kind picks a branch, and
 * invoke casts state, text and its two parameters to the types that branch needs. Kind 0 takes the
 * AnimatedContent target pair, as VocabularyCardLambda passes it, and shows either the prompt face
 * or the entry details. Other kinds read the current FlashcardState, build remembered handlers
 * from the view model and hand everything to FlashcardPage.
 */
package vocabulary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import app.playback.SecondarySpacing

/**
 * Composable content of the flashcard screen. Kind 0 draws one face of a card inside an
 * animated content block; any other kind draws the whole flashcard page.
 */
class FlashcardContentLambda(
    val kind: Int,
    val state: Any,
    val text: Any?,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        // A kind that does not match the argument types fails with a ClassCastException at the
        // first cast.
        when (kind) {
            0 -> {
                // p2 must be a Pair whose second element is a Boolean; p1 is not read in this
                // branch.
                val destruct = p2 as Pair<*, *>
                val card = state as VocabularyCard
                // The second half of the target state tells whether the card is flipped.
                if (!(destruct.second as Boolean)) {
                    // text must be a String here, or the cast fails.
                    VocabularyScreens.FlashcardContent(card, text as String)
                } else {
                    VocabularyScreens.EntryDetails(card)
                }
            }
            else -> {
                // This branch expects p1 padding, p2 spacing, state a FlashcardViewModel and text
                // a MutableState holding a FlashcardState.
                val innerPadding = p1 as PaddingValues
                val spacing = p2 as SecondarySpacing
                val viewModel = state as FlashcardViewModel
                // Reading value during composition subscribes this call to the state, so a new
                // FlashcardState recomposes the page.
                val value = (text as MutableState<*>).value as FlashcardState
                // Each handler is remembered with viewModel as key, so it is built once and
                // rebuilt only when a different view model arrives; each gets its own integer
                // argument, 0 to 5.
                val firstValueHandler = remember(viewModel) { FlashcardValueHandler(viewModel, 0) } as (Int) -> Unit
                val secondValueHandler = remember(viewModel) { FlashcardValueHandler(viewModel, 1) } as (Int) -> Unit
                val firstAction = remember(viewModel) { FlashcardActionHandler(viewModel, 2) } as () -> Unit
                val secondAction = remember(viewModel) { FlashcardActionHandler(viewModel, 3) } as () -> Unit
                val thirdAction = remember(viewModel) { FlashcardActionHandler(viewModel, 4) } as () -> Unit
                val fourthAction = remember(viewModel) { FlashcardActionHandler(viewModel, 5) } as () -> Unit
                VocabularyScreens.FlashcardPage(
                    value, firstValueHandler, secondValueHandler,
                    firstAction, secondAction, thirdAction, fourthAction,
                    innerPadding, spacing
                )
            }
        }
    }
}
