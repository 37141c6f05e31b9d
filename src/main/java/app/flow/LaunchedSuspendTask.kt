// SuspendLambda and ComposeNavigator.onTransitionComplete are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.ComposeNavigator
import app.speaking.StartSessionAction
import app.audiobook.ui.CollectionError
import app.audiobook.ui.CollectionNameConflict
import app.audiobook.ui.CollectionOperationFailed
import app.audiobook.ui.PickAudioRequested
import app.audiobook.ui.PickFolderRequested
import app.audiobook.ui.SourceAlreadyExistsState
import app.conversation.ConversationCache
import app.conversation.ConversationTheme2
import app.input.InputScope
import app.navigation2.DeepLinkTarget
import app.navigation2.FlashcardDeepLink
import app.session.WordUsageTracker
import app.speaking.SelectedRecorder
import app.speaking.SpeakingAttemptRecorder
import app.state.InputState
import app.tasks.StateInputTask
import app.util.ListUtils2
import app.video.ProgressState
import app.video.SubtitleTrack
import app.video.VideoItem
import com.welririo.language.journey.android.auth.ConversationThemeDto
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import com.welririo.language.journey.android.ui.vocabulary.FlashcardViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import vocabulary.FlashcardState
import vocabulary.LearnTab

// One suspend block per stateIndex, sharing the captured values.
class LaunchedSuspendTask(
    var scope: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    completion: Continuation<Any?>?,
    val stateIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor that leaves scope null. Callers that need a scope set it afterwards,
     * as create does for indices 0, 3, 7, 8 and 10 and for the fallback index.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, completion: Continuation<Any?>?, stateIndex: Int) :
        this(null, arg1, arg2, arg3, completion, stateIndex)

    /**
     * Builds a new task for each launch, so each run gets its own continuation and scope while
     * sharing arg1, arg2 and arg3. invoke always calls this before running a body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Unchecked cast so the completion can be passed to the constructor, which takes
        // Continuation<Any?>.
        val continuation = completion as Continuation<Any?>
        // Any stateIndex outside 0 to 10 is rebuilt as index 11. invokeSuspend has no branch for
        // 11, so it only returns Unit.
        return when (stateIndex) {
            // These blocks receive the launching value as their scope.
            0, 3, 7, 8, 10 -> LaunchedSuspendTask(arg1, arg2, arg3, continuation, stateIndex).also { it.scope = value }
            // These indices keep the scope already held by this instance and ignore value. Index
            // 2, for example, reads its Transition from that stored scope.
            1, 2, 4, 5, 6, 9 -> LaunchedSuspendTask(scope, arg1, arg2, arg3, continuation, stateIndex)
            else -> LaunchedSuspendTask(arg1, arg2, arg3, continuation, 11).also { it.scope = value }
        }
    }

    /**
     * Runs the new task's body at once by resuming it with Unit. None of the shown branches
     * suspends, so the body finishes within this call.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val task = create(value, completion as Continuation<*>) as LaunchedSuspendTask
        // Only index 10 passes its body's result back to the caller: a parsed theme or null. Every
        // other index returns Unit whatever its body returned.
        if (stateIndex == 10) {
            return task.invokeSuspend(Result.success(Unit))
        }
        task.invokeSuspend(Result.success(Unit))
        return Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows the failure if the resumption carried one, before any branch runs.
        result.getOrThrow()
        when (stateIndex) {
            0 -> {
                // Index 0 launches two child coroutines on the given scope, both with the same
                // inputScope. They run concurrently and are cancelled along with that scope.
                val coroutineScope = scope as CoroutineScope
                val inputScope = arg1 as InputScope
                coroutineScope.launch(
                    block = ObserveInputTask(inputScope, arg2 as InputObserver, null, 0) as suspend CoroutineScope.() -> Unit
                )
                coroutineScope.launch(
                    block = StateInputTask(inputScope, arg3 as InputState, null, 4) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            1 -> {
                val lookupViewModel = arg1 as LookupViewModel
                val lastQuery = arg3 as MutableState<Pair<String, Long?>?>
                // Index 1: scope holds the raw query text. Null, empty or whitespace-only text
                // gives a null pair, so no search runs. For example, "  cat " becomes the pair
                // ("cat", arg2).
                val str = scope as String?
                val query = str?.trim()?.takeIf { it.isNotEmpty() }
                val pair = if (query != null) Pair(query, arg2 as Long?) else null
                // Searches only when the (query, arg2) pair differs from the one stored. The same
                // text with the same arg2 is a no-op, but a changed arg2 with the same text
                // searches again.
                if (pair != null && pair != lastQuery.value) {
                    lookupViewModel.updateSearchQuery(query)
                    lookupViewModel.searchWord()
                    lastQuery.value = pair
                }
                return Unit
            }
            2 -> {
                val zIndices = arg1 as MutableMap<String, Float>
                val transition = scope as Transition<NavBackStackEntry>
                // Index 2 acts only once the transition has settled, meaning currentState equals
                // targetState. While it is still animating, nothing happens.
                if (transition.currentState == transition.targetState) {
                    val visibleEntries = (arg2 as State<List<NavBackStackEntry>>).value
                    val composeNavigator = arg3 as ComposeNavigator
                    for (entry in visibleEntries) {
                        composeNavigator.onTransitionComplete(entry)
                    }
                    // filter copies the matches into a separate map first, so removing keys from
                    // zIndices inside forEach does not change the map being iterated. Only the
                    // target entry's z-index remains.
                    zIndices.filter { it.key != transition.targetState.id }
                        .forEach { zIndices.remove(it.key) }
                }
                return Unit
            }
            3 -> {
                val context = arg3 as Context
                when (val collectionError = scope as CollectionError) {
                    PickFolderRequested -> (arg1 as ActivityResultLauncher<Any?>).launch(null)
                    PickAudioRequested -> (arg2 as ActivityResultLauncher<Array<String>>).launch(arrayOf("audio/*"))
                    is SourceAlreadyExistsState ->
                        Toast.makeText(context, collectionError.displayName + " is already added.", Toast.LENGTH_SHORT).show()
                    is CollectionNameConflict ->
                        Toast.makeText(context, "Collection \"" + collectionError.name + "\" already exists.", Toast.LENGTH_SHORT).show()
                    is CollectionOperationFailed ->
                        Toast.makeText(context, collectionError.message, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            // Index 4 asks the view model for subtitles using the video id, the track's language
            // code and arg3.
            4 -> {
                (scope as ResourcesViewModel).loadSubtitles(
                    (arg1 as VideoItem).id,
                    (arg2 as SubtitleTrack).languageCode,
                    arg3 as String
                )
                return Unit
            }
            5 -> {
                // Index 5 copies progressState.value into arg1 and passes its progress to
                // ListUtils2.write with arg2. arg3 goes to ListUtils2.reset only when
                // progressState is not active.
                val progressState = scope as ProgressState
                (arg1 as MutableState<Any?>).value = progressState.value
                ListUtils2.write(arg2 as MutableState<Long>, progressState.progress)
                if (!progressState.active) {
                    ListUtils2.reset(arg3 as MutableState<*>)
                }
                return Unit
            }
            6 -> {
                val seekRequest = scope as MutableState<Float?>
                val value = seekRequest.value
                val player = (arg1 as MutableState<YouTubePlayer?>).value
                // A seek is applied only when both a player and a target exist. Otherwise the
                // request stays pending for a later run. Clearing seekRequest afterwards stops the
                // same seek from being applied twice.
                if (player != null && value != null) {
                    player.seekTo(value)
                    seekRequest.value = null
                    ListUtils2.writeBoolean(arg2 as MutableState<Boolean>, true)
                    // Converts seconds to milliseconds. For example, 12.5 becomes 12500.
                    ListUtils2.write(arg3 as MutableState<Long>, (value * 1000).toLong())
                }
                return Unit
            }
            7 -> {
                val navController = arg2 as NavController
                // Index 7 does nothing when there is no deep link.
                val flashcardDeepLink = arg1 as FlashcardDeepLink?
                if (flashcardDeepLink != null) {
                    val urgent = flashcardDeepLink.urgent
                    val deepLinkTarget = flashcardDeepLink.target
                    // Pops back to the start destination, saving its state, and uses single-top
                    // with restored state, so an existing learn entry is reused rather than
                    // stacked.
                    navController.navigate("learn") {
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                    // getBackStackEntry throws when no "learn" entry is on the back stack.
                    // runCatching turns that into null, so all the handle writes are skipped.
                    runCatching { navController.getBackStackEntry("learn") }.getOrNull()
                        ?.savedStateHandle
                        ?.let { savedStateHandle ->
                            savedStateHandle["flashcard_target"] = deepLinkTarget.name
                            // The urgent flag is stored as false for STATS even when the link is
                            // urgent.
                            savedStateHandle["flashcard_urgent"] = urgent && deepLinkTarget != DeepLinkTarget.STATS
                            val highlight = flashcardDeepLink.highlight
                            if (highlight != null) {
                                savedStateHandle["flashcard_highlight"] = highlight
                            }
                        }
                    // The first two targets start a session.
                    when (deepLinkTarget.ordinal) {
                        // This match depends on the declaration order of DeepLinkTarget.
                        // Reordering that enum changes which targets open the session.
                        0, 1 -> navController.navigate("vocabulary/session") {
                            launchSingleTop = true
                        }
                    }
                    // Locale.ROOT keeps the lowercasing the same on every device locale. For
                    // example, an urgent STATS link produces "flashcard_deeplink_stats_urgent".
                    val targetName = deepLinkTarget.name.lowercase(Locale.ROOT)
                    val eventName = if (urgent) {
                        "flashcard_deeplink_" + targetName + "_urgent"
                    } else {
                        "flashcard_deeplink_" + targetName
                    }
                    // The tracker is optional. When it is null, the event is not counted.
                    val wordUsageTracker = arg3 as WordUsageTracker?
                    wordUsageTracker?.countWord(eventName)
                }
                return Unit
            }
            8 -> {
                // Index 8: a null value means nothing to do. Otherwise the value should name a
                // LearnTab.
                val value = (arg1 as MutableState<String?>).value
                if (value != null) {
                    val onTabSelected = arg2 as (LearnTab) -> Unit
                    val savedStateHandle = arg3 as SavedStateHandle?
                    val learnTab = runCatching { LearnTab.valueOf(value) }.getOrNull()
                    if (learnTab != null) {
                        onTabSelected(learnTab)
                    }
                    // Clears learn_target_tab whether or not the name matched a tab. If the handle
                    // is null, nothing is cleared.
                    savedStateHandle?.set<String>("learn_target_tab", null)
                }
                return Unit
            }
            9 -> {
                val flashcardState = arg3 as MutableState<FlashcardState>
                // Index 9 acts only when navigateBack is set. It first tells the view model the
                // exit was handled, then marks arg1's entry to refresh stats, then pops the back
                // stack.
                if (flashcardState.value.navigateBack) {
                    (scope as FlashcardViewModel).onExitNavigationHandled()
                    (arg1 as NavBackStackEntry).savedStateHandle["flashcard_refresh_stats"] = true
                    (arg2 as NavController).popBackStack()
                }
                return Unit
            }
            10 -> {
                val cache = arg1 as ConversationCache
                // Index 10 reads "<arg2>.json" from the cache directory. When that file is
                // missing, the result is null.
                val file = File(cache.cacheDir, (arg2 as String) + ".json")
                if (!file.exists()) {
                    return null
                }
                val theme = arg3 as ConversationTheme2
                // Read failures, parse errors and a null DTO (through the !!) are all caught here
                // and give null instead of a theme.
                return runCatching {
                    val dto = cache.apiService.parse(ConversationThemeDto::class.java, file.readText()) as ConversationThemeDto?
                    cache.toTheme(dto!!, theme)
                }.getOrNull()
            }
        }
        // Index 11 reaches this line, since no branch handles it.
        return Unit
    }
}
