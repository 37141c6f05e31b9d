/*
 * Composes one list row. It looks up the cue at the given index, works out its two selection flags
 * from shared states, and hands them with three remembered actions to PlayerScreens.VideoCard. The
 * actions receive the same state objects this row reads, so a write through one row recomposes
 * every row that reads those states.
 */
package app.audiobook.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dispatch.PlayerScreens
import app.video.RemoteConfigProvider
import app.video.VideoSubtitleCueUi

class LibraryItemsContent(
    val items: List<VideoSubtitleCueUi>,
    val selectedIndexState: MutableState<Int>,
    val isSelectable: Boolean,
    val expandedState: MutableState<Boolean>,
    val selectedKeyState: MutableState<Int?>,
    val focusState: MutableState<Boolean>,
    val highlightState: MutableState<Boolean>,
    val actionsHandler: RemoteConfigProvider,
    val itemActions: cf.d0_2,
    val navigationState: x.r_2,
    val menuCallback: t1.a_2,
    val titleState: MutableState<String>,
    val subtitleState: MutableState<Int>,
    val primaryLabelState: MutableState<String>,
    val secondaryLabelState: MutableState<String>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Indices come from LazyListBuilder's count, which equals items.size.
        val item = items[index]
        // Reading state values here subscribes the row to their changes.
        val isSelected = index == selectedIndexState.value
        val selectedKey = selectedKeyState.value
        // A null key marks no row. For example, key 3 flags only index 3, and null flags none.
        val isKeySelected = selectedKey != null && index == selectedKey

        // Rebuilt only when a listed key changes. titleState and subtitleState are not keys, so a
        // kept action holds the objects passed when it was created.
        val onReady = remember(
            isSelectable,
            expandedState,
            selectedKeyState,
            index,
            focusState,
            item,
            highlightState,
            actionsHandler,
        ) {
            SeekOnReadyAction(
                isSelectable = isSelectable,
                index = index,
                item = item,
                actionsHandler = actionsHandler,
                expandedState = expandedState,
                selectedKeyState = selectedKeyState,
                focusState = focusState,
                highlightState = highlightState,
                titleState = titleState,
                subtitleState = subtitleState,
            )
        }
        // The same rule applies here: selectedIndexState, subtitleState and titleState are not
        // keys.
        val onPlaybackSync = remember(
            isSelectable,
            selectedKeyState,
            index,
            highlightState,
            actionsHandler,
            expandedState,
            focusState,
            item,
            itemActions,
            navigationState,
            menuCallback,
        ) {
            PlaybackSyncAction(
                isSelectable = isSelectable,
                index = index,
                actionsHandler = actionsHandler,
                item = item,
                selectedIndexState = selectedIndexState,
                itemActions = itemActions,
                menuCallback = menuCallback,
                selectedKeyState = selectedKeyState,
                highlightState = highlightState,
                subtitleState = subtitleState,
                expandedState = expandedState,
                focusState = focusState,
                navigationState = navigationState,
                titleState = titleState,
            )
        }
        // This has no keys, so the label states captured first stay in use for the row's lifetime.
        val onTextFieldSync = remember { LabelSyncAction(primaryLabelState, secondaryLabelState, 0) }

        PlayerScreens.VideoCard(item, isSelected, isKeySelected, isSelectable, onReady, onPlaybackSync, onTextFieldSync)
    }
}
