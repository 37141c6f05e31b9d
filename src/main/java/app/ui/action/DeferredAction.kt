/*
 * A zero-argument function whose behaviour is picked by kind at call time, with first and second
 * cast to the types that branch expects, so a mismatched pair fails with ClassCastException only
 * when invoked, not when built. Its branches forward UI events: running callbacks behind a
 * debouncer or busy flag, copying text, navigating to a book, opening app settings, writing state
 * holders and handing a pending selection to the comments model. Every numbered branch returns
 * Unit, while any kind other than 0 to 23, negatives included, goes to the comment-text handler
 * and returns that handler's result.
 */
package app.ui.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.widget.Toast
import androidx.navigation.f0_2
import app.audiobook.ui.AudiobookTrackUi
import app.conversation.ConversationMessage
import app.conversation.ConversationState
import app.dictionary.WordOfDayUi
import app.library.LibraryBook
import app.navigation2.MainScaffold
import app.navigation2.NavigationCoroutine
import app.reader2.CommentUi
import app.reader2.SelectionHighlightView
import app.reader2.SelectionState
import app.ui.focus.FocusResult
import app.ui.input.ClickDebouncer
import app.ui.keyboard.KeyboardHandle
import app.ui.keyboard.KeyboardHandleImpl
import app.ui.sheet.SheetController
import app.ui.state.StateHolder
import app.update.AppUpdateInfo
import app.video.VideoSubtitleManifestUi
import vocabulary.VocabularyCard
import app.vocabulary.VocabularyDeck
import com.welririo.language.journey.android.auth.NoteDto
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.vocabulary.speaking.SpeakingPracticeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Zero-argument UI action selected by [kind], working on [first] and [second].
 */
@Suppress("UNCHECKED_CAST")
class DeferredAction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val view = first as SelectionHighlightView
                val span = second as LinkSpan
                // The highlight is refreshed before clearSelection and again after the touch
                // window is set, and the span's callback runs last, after the selection has been
                // cleared.
                view.refreshHighlight()
                view.clearSelection()
                // Uptime does not jump with wall-clock changes, so the window is exactly 400 ms:
                // at uptime 10000 the view ignores touches until 10400.
                view.ignoreTouchesUntil = SystemClock.uptimeMillis() + 400L
                view.refreshHighlight()
                span.onClick.invoke(span.start)
                Unit
            }
            1 -> {
                val debouncer = first as ClickDebouncer
                val action = second as () -> Any?
                if (!debouncer.isBlocked()) {
                    action.invoke()
                }
                debouncer.markHandled()
                Unit
            }
            2 -> {
                val context = first as Context
                val text = second as String
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the clip is labelled
                // "Selected text" and a short toast confirms the copy.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("Selected text", text))
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                Unit
            }
            3 -> {
                val model = first as LookupViewModel
                val refreshed = second as StateHolder<Any?>
                // A non-blank query clears the results, otherwise the messages are cleared; in
                // both cases the word of the day is refreshed with true and the holder is set to
                // true.
                if (model.searchQuery.isNotBlank()) {
                    model.clearResults()
                } else {
                    model.clearMessages()
                }
                model.refreshWordOfDay(true)
                refreshed.value = true
                Unit
            }
            4 -> {
                val focus = first as FocusResult
                // The keyboard may be null, in which case only focus is cleared; a non-null handle
                // of another implementation fails the cast.
                val keyboard = second as KeyboardHandle?
                focus.clear()
                if (keyboard != null) {
                    (keyboard as KeyboardHandleImpl).hide()
                }
                Unit
            }
            5 -> {
                (first as (Any?) -> Any?).invoke((second as WordOfDayUi).word)
                Unit
            }
            6 -> {
                // A null callback makes this branch a no-op; arguments go in the order book_id,
                // chapter_idx, id.
                val onOpenNote = first as ((Any?, Any?, Any?) -> Any?)?
                val dto = second as NoteDto
                onOpenNote?.invoke(dto.book_id, dto.chapter_idx, dto.id)
                Unit
            }
            7 -> {
                MainScaffold.navigateToBook(first as f0_2, (second as LibraryBook).id)
                Unit
            }
            8 -> {
                (first as StateHolder<Any?>).value = second as LibraryBook
                Unit
            }
            9 -> {
                (first as StateHolder<Any?>).value = (second as AudiobookTrackUi).value
                Unit
            }
            10 -> {
                (first as (Any?) -> Any?).invoke(second as AppUpdateInfo)
                Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                val sheet = second as SheetController
                // The coroutine is launched, not awaited, so invoke returns before the sheet work
                // runs.
                scope.launch(block = NavigationCoroutine(sheet, null, 0) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            12 -> {
                val bookId = first as Long?
                val navController = second as f0_2
                // A null book id skips navigation entirely.
                if (bookId != null) {
                    MainScaffold.navigateToBook(navController, bookId)
                }
                Unit
            }
            13 -> {
                (first as (Any?) -> Any?).invoke(second as VocabularyCard)
                Unit
            }
            14 -> {
                (first as (Any?) -> Any?).invoke(second as VocabularyDeck)
                Unit
            }
            15 -> {
                (first as (Any?) -> Any?).invoke((second as VideoSubtitleManifestUi).value)
                Unit
            }
            16 -> {
                val context = first as Context
                (second as StateHolder<Any?>).value = false
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from any other context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                Unit
            }
            17 -> {
                val navController = first as f0_2
                val model = second as SpeakingPracticeViewModel
                // If k() or e() returns null the write is skipped, but onSummaryDone and p() still
                // run.
                navController.k()?.e()?.d("SPEAKING", "learn_target_tab")
                model.onSummaryDone()
                navController.p()
                Unit
            }
            18 -> {
                val conversation = first as ConversationState
                val action = second as () -> Any?
                if (!conversation.busy) {
                    action.invoke()
                }
                Unit
            }
            19 -> {
                (first as (Any?) -> Any?).invoke(second as ConversationMessage)
                Unit
            }
            20 -> {
                val action = first as () -> Any?
                (second as StateHolder<Any?>).value = true
                action.invoke()
                Unit
            }
            21 -> {
                val state = first as StateHolder<Any?>
                val model = second as CommentsViewModel
                // pending holds start, end and text; a pending of (4, 11, "c1") becomes
                // beginSelection("c1", 4, 11), and any numeric type is accepted for the offsets.
                val pending = (state.value as SelectionState).pending
                if (pending != null) {
                    val start = (pending.first as Number).toInt()
                    val end = (pending.second as Number).toInt()
                    model.beginSelection(pending.third as String, start, end)
                }
                (state.value as SelectionState).onDismiss?.invoke()
                state.value = SelectionState.EMPTY
                Unit
            }
            22 -> {
                (first as (Any?) -> Any?).invoke((second as StateHolder<Any?>).value as String)
                Unit
            }
            23 -> {
                (first as (Any?) -> Any?).invoke((second as CommentUi).id)
                Unit
            }
            else -> CommentsViewModel.handleCommentText(first as CommentsViewModel, second as String)
        }
    }
}
