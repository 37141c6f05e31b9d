/*
 * Bundles many small Compose and view-model callbacks into one Function1 class. The constructor's
 * kind picks a branch, first and second hold the two captured values, and the argument to invoke
 * supplies the per-call value. Each branch casts these three values to the types it expects,
 * performs its action, and returns Unit. The exceptions are kind 1, which returns a Boolean, and
 * kind 11, which returns a TtsDisposeResult. HeaderContentMeasurer builds kind 0 as its placement
 * block. Branches share no state beyond the objects captured in each instance.
 */
package app.playback

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import app.ui.action.DeferredAction
import app.ui.action.SwitchFunction
import app.reader2.ErrorPayload
import app.comments.GenericError
import app.reader2.NetworkError
import app.reader2.SignInRequiredError
import app.conversation.TtsInitListener
import app.flow.TaskRunnable
import app.tasks.CommentsActionLambda
import app.navigation2.MainScaffold
import app.navigation2.SwipeState
import app.speech.TtsDisposeResult
import app.ui.vocabulary.ComposeUiHelpers
import app.update.AppUpdateDistributionType
import app.update.AppUpdateInfo
import app.video.Playlist
import app.video.VideoItem
import vocabulary.SavedVocabularyItem
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.vocabulary.SavedVocabularyViewModel
import com.welririo.language.journey.android.update.AppUpdateViewModel
import kotlin.jvm.internal.Ref

/**
 * Shared callback whose behaviour is selected by [kind]; [first] and [second] are its captured values.
 */
class CallbackDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Every branch reads first, second and value through casts, so a kind paired with values of
     * the wrong types fails when invoked, not when constructed.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val headerPlaceables = first as ArrayList<Placeable>
                val contentPlaceables = second as ArrayList<Placeable>
                val layout = value as Placeable.PlacementScope
                // Headers are stacked top to bottom from y = 0, and y grows by each header's
                // height: headers of heights 40 and 60 sit at 0 and 40 and leave y at 100.
                var y = 0
                headerPlaceables.forEach { placeable ->
                    with(layout) { placeable.place(0, y) }
                    y += placeable.height
                }
                // Every content placeable goes at the same y, directly below the last header, with
                // no further offset between them.
                contentPlaceables.forEach { placeable ->
                    with(layout) { placeable.place(0, y) }
                }
                return Unit
            }

            1 -> {
                val pages = first as List<TabbedPage>
                val loadedStates = second as SnapshotStateMap<String, Boolean>
                // getOrNull returns null for an index outside pages, and that case, or no stored
                // flag for the key, falls through to true; with three pages, index 5 yields true.
                val page = pages.getOrNull(value as Int)
                val key = page?.key
                if (key != null) {
                    val loaded = loadedStates[key]
                    if (loaded != null) {
                        return loaded
                    }
                }
                return true
            }

            2 -> {
                val alphaState = first as State<Float>
                val scaleState = second as State<Float>
                val layer = value as GraphicsLayerScope
                // One scale state drives both axes, so the layer always scales uniformly while
                // alpha follows its own state.
                layer.alpha = alphaState.value
                layer.scaleX = scaleState.value
                layer.scaleY = scaleState.value
                return Unit
            }

            3 -> {
                val handler = first as df.d_2
                val task = second as TaskRunnable
                // The throwable is never read: the task is removed through handler.c whether the
                // work ended normally or failed.
                val throwable = value as Throwable?
                handler.c.removeCallbacks(task)
                return Unit
            }

            4 -> {
                val vm = first as LookupViewModel
                val onDismiss = second as () -> Unit
                val word = value as String
                // The query is updated before onDismiss runs, so the lookup already holds the
                // chosen word by then.
                vm.updateSearchQuery(word)
                onDismiss()
                return Unit
            }

            5 -> {
                val pendingTypingText = first as MutableState<String?>
                val stopTypingAfterCooldown = second as () -> Unit
                // The completion cause is ignored; the pending text is cleared before the cooldown
                // stop callback runs.
                val throwable = value as Throwable?
                pendingTypingText.value = null
                stopTypingAfterCooldown()
                return Unit
            }

            6 -> {
                val navController = first as androidx.navigation.f0_2
                val playlist = second as Playlist
                val video = value as VideoItem
                // The route takes the form videoPlayer/<playlist id>/<video id>: playlist 7 and
                // video 42 give videoPlayer/7/42. It is passed to navController.n together with
                // SwitchFunction(10).
                val route = "videoPlayer/" + playlist.id + "/" + video.id
                navController.n(route, SwitchFunction(10))
                return Unit
            }

            7 -> {
                val tabState = first as SwipeState
                val tabHeightState = tabState.maxScroll
                val extraHeightState = second as MutableIntState
                val result = value as y2.p_2
                // Only the low 32 bits of result.a are used: a packed value of 0x0000006400000078
                // yields 120 for both the extra height and the candidate tab height.
                val packed = result.a
                extraHeightState.intValue = (packed and 0xFFFFFFFF).toInt()
                val coercedHeight = (packed and 0xFFFFFFFF).toInt()
                // onDrag is re-run with the current offset and end flag only when a positive
                // height differs from the stored one. Otherwise the height is stored as is,
                // including zero or negative values.
                if (coercedHeight > 0 && tabHeightState.intValue != coercedHeight) {
                    tabHeightState.intValue = coercedHeight
                    tabState.onDrag(tabState.offset.intValue, tabState.atEnd.value)
                } else {
                    tabHeightState.intValue = coercedHeight
                }
                return Unit
            }

            8 -> {
                val vm = first as AppUpdateViewModel
                val context = second as Context
                val info = value as AppUpdateInfo
                // The prompt is dismissed before any URL is opened, whatever the distribution
                // type.
                vm.dismissPrompt()
                val directUrl = info.directDownloadUrl
                val playUrl = info.playStoreUrl
                when (info.distribution) {
                    AppUpdateDistributionType.GOOGLE_PLAY -> ComposeUiHelpers.openUpdateUrl(
                        context,
                        playUrl,
                    )

                    AppUpdateDistributionType.DIRECT_DOWNLOAD -> ComposeUiHelpers.openUpdateUrl(
                        context,
                        directUrl,
                    )

                    // Hybrid and unknown distributions prefer the Play Store URL and fall back to
                    // the direct download URL only when the Play Store URL is null.
                    AppUpdateDistributionType.HYBRID,
                    AppUpdateDistributionType.UNKNOWN -> ComposeUiHelpers.openUpdateUrl(context, playUrl ?: directUrl)
                }
                return Unit
            }

            9 -> {
                val navController = first as androidx.navigation.f0_2
                val bookId = second as String
                val chapter = value as Int
                // Chapter numbers start at 1; 0 or a negative value returns without navigating.
                if (chapter < 1) {
                    return Unit
                }
                MainScaffold.navigateToReader(navController, bookId, chapter)
                return Unit
            }

            10 -> {
                val vm = first as SavedVocabularyViewModel
                val selectedId = second as MutableState<Int?>
                val item = value as SavedVocabularyItem
                // The selected id is set before ensureItemEnriched is asked to fill in the same
                // item.
                selectedId.value = item.id
                vm.ensureItemEnriched(item.id)
                return Unit
            }

            11 -> {
                val context = first as Context
                val ttsRef = second as MutableState<TextToSpeech?>
                // The engine is reached through an ObjectRef because TtsInitListener is created
                // before the TextToSpeech constructor returns. The holder's element is filled only
                // after construction, and the same holder and ttsRef go into the returned
                // TtsDisposeResult.
                val ttsHolder = Ref.ObjectRef<TextToSpeech>()
                ttsHolder.element = TextToSpeech(context, TtsInitListener(ttsHolder, ttsRef))
                return TtsDisposeResult(ttsHolder, ttsRef)
            }

            12 -> {
                val vm = first as CommentsViewModel
                val selectedComment = second as MutableState<Int?>
                val commentId = value as Int
                vm.deleteComment(commentId)
                // The selection is cleared only when the deleted comment is the selected one; any
                // other selection survives the delete.
                if (selectedComment.value == commentId) {
                    selectedComment.value = null
                }
                return Unit
            }

            13 -> {
                val onDelete = first as (Int) -> Unit
                val showDeleteConfirmDialog = second as MutableState<Boolean>
                val id = value as Int
                // The confirmation dialog is hidden before onDelete runs with the id.
                showDeleteConfirmDialog.value = false
                onDelete(id)
                return Unit
            }

            14 -> {
                val vm = first as CommentsViewModel
                val onSuccess = second as CommentsActionLambda
                val payload = value as ErrorPayload
                val errorMessage = payload.errorMessage
                // Matching is case-insensitive and ordered, so the first keyword found wins. A
                // message containing both auth and permission maps to SignInRequiredError, and a
                // message with none of the keywords keeps its text in GenericError.
                val mapped = when {
                    errorMessage.contains("auth", ignoreCase = true) -> SignInRequiredError("expired")
                    errorMessage.contains("permission", ignoreCase = true) -> NetworkError(403)
                    errorMessage.contains("not found", ignoreCase = true) -> NetworkError(404)
                    else -> GenericError(errorMessage)
                }
                // onSuccess is handed to the view model only when the mapped error reports
                // isLoading; otherwise null is passed.
                val targetOnSuccess: CommentsActionLambda? = if (mapped.isLoading) onSuccess else null
                vm.updateStateWithError(mapped, targetOnSuccess)
                return Unit
            }

            15 -> {
                val vm = first as CommentsViewModel
                val onSuccess = second as DeferredAction
                val payload = value as ErrorPayload
                val errorMessage = payload.errorMessage
                // This is the same mapping as kind 14 without the not found case, so such a
                // message here becomes a GenericError carrying the text.
                val mapped = when {
                    errorMessage.contains("auth", ignoreCase = true) -> SignInRequiredError("expired")
                    errorMessage.contains("permission", ignoreCase = true) -> NetworkError(403)
                    else -> GenericError(errorMessage)
                }
                val targetOnSuccess: DeferredAction? = if (mapped.isLoading) onSuccess else null
                vm.updateStateWithError(mapped, targetOnSuccess)
                return Unit
            }

            else -> {
                // Any kind other than 0 to 15 lands here and repeats the kind 14 mapping, with
                // onSuccess typed as DeferredCallback.
                val vm = first as CommentsViewModel
                val onSuccess = second as DeferredCallback
                val payload = value as ErrorPayload
                val errorMessage = payload.errorMessage
                val mapped = when {
                    errorMessage.contains("auth", ignoreCase = true) -> SignInRequiredError("expired")
                    errorMessage.contains("permission", ignoreCase = true) -> NetworkError(403)
                    errorMessage.contains("not found", ignoreCase = true) -> NetworkError(404)
                    else -> GenericError(errorMessage)
                }
                val targetOnSuccess: DeferredCallback? = if (mapped.isLoading) onSuccess else null
                vm.updateStateWithError(mapped, targetOnSuccess)
                return Unit
            }
        }
    }
}
