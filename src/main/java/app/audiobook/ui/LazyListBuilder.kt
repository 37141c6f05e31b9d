/*
 * Fills a lazy list in a fixed order: a header, then either an empty placeholder or one row per
 * subtitle cue, then a footer. The footer is therefore always the last entry. All selection,
 * focus, label and handler state passed in is forwarded unchanged to LibraryItemsContent, which
 * draws each row by its index.
 */
package app.audiobook.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.video.RemoteConfigProvider
import app.video.VideoSubtitleCueUi

class LazyListBuilder(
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
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ScreenLambdas.headerItem)

        if (items.isEmpty()) {
            scope.item(content = ScreenLambdas.emptyItem)
            // The footer is added here too, since returning skips the code below.
            scope.item(content = ScreenLambdas.footerItem)
            return
        }

        // The count equals items.size, so each index LibraryItemsContent receives is within the
        // list bounds. For example, three cues give rows 0, 1 and 2 between header and footer.
        scope.items(
            count = items.size,
            itemContent = LibraryItemsContent(
                items,
                selectedIndexState,
                isSelectable,
                expandedState,
                selectedKeyState,
                focusState,
                highlightState,
                actionsHandler,
                itemActions,
                navigationState,
                menuCallback,
                titleState,
                subtitleState,
                primaryLabelState,
                secondaryLabelState,
            ),
        )
        scope.item(content = ScreenLambdas.footerItem)
    }
}
