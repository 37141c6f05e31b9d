/*
 * Renders the contents of a resources bottom sheet, picking one of three layouts from the
 * AudiobookContext it was built with. Each branch reads its subject from a shared MutableState and
 * draws nothing while that state is null. Otherwise it builds action objects that close over the
 * subject, the sheet state and further MutableStates they can change, then passes them with the
 * subject to b_2. Each action lives in its own remember block, so recomposition reuses the same
 * instance until one of its keys changes.
 */
package app.audiobook.ui

import android.support.v4.media.session.b_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the states as objects rather than their values, so actions built here read and write the
 * same states the owning screen observes.
 */
internal class ResourcesSheetContent(
    private val sheetType: AudiobookContext,
    private val audiobookState: MutableState<AudiobookSummaryUi?>,
    private val scope: CoroutineScope,
    private val stateHolder: SheetState,
    private val onSelect: (Any?) -> Unit,
    private val navController: NavController,
    private val viewModel: ResourcesViewModel,
    private val selectedState: MutableState<Any?>,
    private val sessionState: MutableState<Any?>,
    private val sheetState: Any,
    private val pageState: MutableState<Any?>,
    private val itemsState: MutableState<List<AudiobookCollection>?>,
    private val playerState: MutableState<Any?>,
    private val actionState: MutableState<Any?>,
    private val saveState: MutableState<Any?>,
    private val cancelState: MutableState<Any?>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // A context not listed below draws nothing, because this when has no else branch.
        when (sheetType) {
            AudiobookContext.LIST -> {
                // Reading the state here makes the sheet recompose when the selected audiobook
                // changes or is cleared.
                val value = audiobookState.value
                if (value != null) {
                    // Keyed on value among others, so choosing another audiobook builds a new
                    // action bound to it; audiobookState is not a key because the same state
                    // object is passed each time.
                    val focusAction = remember(scope, stateHolder, onSelect, navController, value) {
                        FocusViewUtils(
                            scope, audiobookState, stateHolder, onSelect, navController, value,
                        )
                    }
                    val firstParseAction = remember(viewModel, value, scope, stateHolder) {
                        // The two ParseResult actions differ only in their final argument, 0
                        // versus 1, and are remembered separately so each keeps its own instance.
                        ParseResult(
                            viewModel, value, scope, audiobookState, stateHolder,
                            0,
                        )
                    }
                    val secondParseAction = remember(viewModel, value, scope, stateHolder) {
                        ParseResult(
                            viewModel, value, scope, audiobookState, stateHolder,
                            1,
                        )
                    }
                    val deferredAction = remember(value, scope, stateHolder) {
                        DeferredActionRunner(
                            pageState, value, scope, audiobookState, stateHolder,
                        )
                    }
                    // Keyed only on value, since the states it receives come from the constructor;
                    // it is rebuilt only when a different audiobook is shown.
                    val resetAction = remember(value) {
                        // Here it gets selectedState and audiobookState with 0, whereas the
                        // collection branch passes playerState and selectedState with 1, so one
                        // class serves both branches with different states.
                        ResetSelectionAction2(
                            selectedState,
                            value, audiobookState, 0,
                        )
                    }
                    b_2.a(
                        value, focusAction, firstParseAction, secondParseAction, deferredAction, resetAction,
                    )
                }
            }

            AudiobookContext.COLLECTION_LIST -> {
                // The cast admits null, so an empty selection skips the branch, but a non-null
                // value of another type throws ClassCastException.
                val value = selectedState.value as AudiobookSummaryUi?
                if (value != null) {
                    // The collection list may be null and is passed on unchanged.
                    val value1 = itemsState.value
                    // The two ScanStatus actions differ only in their final argument, 0 versus 1,
                    // and share the keys viewModel and value.
                    val firstScanAction = remember(viewModel, value) {
                        ScanStatus(
                            viewModel, value, 0,
                        )
                    }
                    val secondScanAction = remember(viewModel, value) {
                        ScanStatus(
                            viewModel, value, 1,
                        )
                    }
                    val resetAction = remember(value) {
                        ResetSelectionAction2(
                            playerState,
                            value,
                            selectedState,
                            1,
                        )
                    }
                    b_2.d(
                        value,
                        value1, firstScanAction, secondScanAction, resetAction,
                    )
                }
            }

            AudiobookContext.COLLECTION_MENU -> {
                // As above, a null session skips the menu, and a value of another type throws on
                // the cast.
                val value = sessionState.value as RemoteConfigProvider?
                if (value != null) {
                    val firstStateAction = remember(value) {
                        CollectionStateAction(
                            actionState,
                            value,
                            sessionState,
                            0,
                        )
                    }
                    // Only the launcher action also depends on sheetState, so it alone is rebuilt
                    // when that object changes.
                    val launcherAction = remember(value, sheetState) {
                        CollectionLauncherAction(
                            saveState,
                            value,
                            sessionState,
                            sheetState,
                        )
                    }
                    // This reset uses ResetSelectionAction, which takes the view model, so
                    // viewModel is one of its keys.
                    val resetAction = remember(viewModel, value) {
                        ResetSelectionAction(
                            viewModel,
                            value,
                            sessionState,
                            0,
                        )
                    }
                    // Mirrors the first state action but writes through cancelState and passes 1.
                    val secondStateAction = remember(value) {
                        CollectionStateAction(
                            cancelState,
                            value,
                            sessionState,
                            1,
                        )
                    }
                    b_2.b(value, firstStateAction, launcherAction, resetAction, secondStateAction)
                }
            }
        }
    }
}
