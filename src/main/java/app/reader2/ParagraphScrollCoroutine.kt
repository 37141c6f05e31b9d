/*
 * Brings the item at index inputText of a LazyListState into view, in one of three ways picked by
 * the integer passed at construction. It can jump directly and fall back to a relative scroll, do
 * the relative scroll alone, or take the jump-and-fallback path with debug logging. After a
 * successful scroll it calls onScrollCompleted with mention, and every exception is swallowed, so
 * the call never throws to its caller.
 */
package app.reader2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.util.AlphaModifiers

internal class ParagraphScrollCoroutine(
    private val scrollToBlockIndex: LazyListState,
    private val inputText: Int,
    private val mention: MutableState<Boolean>,
    private val _arg: Int,
) {
    // Scrolls to the target item; if that fails, falls back to a relative scroll from the first visible item.
    suspend operator fun invoke() {
        when (_arg) {
            0 -> {
                try {
                    // If onScrollCompleted throws after scrollToItem succeeds, control still drops
                    // into the fallback below, which scrolls again and calls onScrollCompleted a
                    // second time.
                    scrollToBlockIndex.scrollToItem(inputText)
                    onScrollCompleted(mention)
                    return
                } catch (e: Throwable) {}
                try {
                    // The delta is the target minus the first visible index: target 12 with item 5
                    // on top scrolls by 7, and target 2 scrolls by -3.
                    AlphaModifiers.scrollByItems(scrollToBlockIndex, inputText - scrollToBlockIndex.firstVisibleItemIndex)
                    onScrollCompleted(mention)
                } catch (e: Throwable) {}
            }
            1 -> {
                try {
                    AlphaModifiers.scrollByItems(scrollToBlockIndex, inputText - scrollToBlockIndex.firstVisibleItemIndex)
                } catch (e: Throwable) {
                    // A failed relative scroll returns without calling onScrollCompleted.
                    return
                }
                try {
                    onScrollCompleted(mention)
                } catch (e: Throwable) {}
            }
            else -> {
                try {
                    scrollToBlockIndex.scrollToItem(inputText)
                    onScrollCompleted(mention)
                    // Logged only when the direct jump and its completion call both succeed; the
                    // fallback logs its own message.
                    Log.d(
                        "MarkdownRenderer",
                        "auto paragraph scroll success: target=$inputText",
                    )
                    return
                } catch (e: Throwable) {}
                try {
                    AlphaModifiers.scrollByItems(scrollToBlockIndex, inputText - scrollToBlockIndex.firstVisibleItemIndex)
                    onScrollCompleted(mention)
                    Log.d(
                        "MarkdownRenderer",
                        "auto paragraph scroll fallback success: target=$inputText",
                    )
                } catch (e: Throwable) {}
            }
        }
    }
}
