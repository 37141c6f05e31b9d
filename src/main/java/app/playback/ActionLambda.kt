/*
 * Runs one of sixteen single-argument callbacks chosen by `kind`, using three untyped captured
 * values that `invoke` casts to whatever that branch expects. The branches fall into groups. Kinds
 * 2, 9 and 14 pick an option from an array. Kinds 3, 5 and 11 hand a list to a lazy-list scope.
 * Kind 10 navigates, kind 13 resets gesture holders, and the rest forward to view models or shared
 * helpers. Branches 0, 1 and the fallback return their helper's result, and all others return
 * `unit`. A caller must construct each instance with values of exactly the types its kind casts
 * to, or `invoke` throws `ClassCastException`.
 */
package app.playback

import actions.NavOptionsLambda
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import com.welririo.language.journey.android.ui.chapter.CommentsViewModel
import com.welririo.language.journey.android.ui.chapter.ProgressViewModel
import com.welririo.language.journey.android.ui.lookup.LookupViewModel
import com.welririo.language.journey.android.ui.resources.ResourcesViewModel
import com.welririo.language.journey.android.ui.settings.SettingsViewModel
import comments.LongPressJob
import e2.o1_2
import e2.p2_2
import home.FilterOption
import home.MainListSingletons
import home.ResourceCollection
import home.ResourceEntry
import home.ResourceSingletons
import home.VideoItemLambda
import keys.KeyLambda
import listing.ItemLambda
import listing.ListOption
import player.ChapterProgress
import player.Presets
import playlist.Playlist
import playlist.Video
import preferences.PreferenceOption
import s0.d2_2
import selectors.ItemKeyLambda

/** Single-argument callbacks shared by several screens; [kind] selects which one runs. */
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : te.c_2 {

    /**
     * Takes the third value before the second and swaps them into the primary order; the `s0.s0_2`
     * type of the last positional value is what selects this overload.
     */
    constructor(first: Any?, third: Any?, second: s0.s0_2, kind: Int) : this(first, second, third, kind)

    /**
     * The meaning of `argument` depends on `kind`: an index, a list scope, a string, a boolean or
     * a video; any `kind` outside 0 to 15 reaches the final branch.
     */
    override fun invoke(argument: Any?): Any? {
        // Returned by every branch that has no result of its own.
        val unit = ge.p_2.a
        return when (kind) {
            0 -> {
                val player = first as MediaPlayer
                val primaryState = second as s0.s0_2
                val secondaryState = third as s0.s0_2
                // The same helper `b1.i_2` is used by the final branch with selector 5; here it
                // gets the player, both states and selector 1.
                b1.i_2(player, primaryState, secondaryState, 1)
            }
            1 -> {
                val density = first as y2.d_2
                // The value of `fromState` becomes the first component handed to `y.x_2.a` and the
                // value of `toState` the second, so swapping the two states changes the packed
                // result.
                val fromState: d2_2 = second as s0.s0_2
                val toState: d2_2 = third as s0.s0_2
                val packedOffset = y.x_2.a(
                    ve.a_2.E(density.R((fromState.value as y2.h).a)),
                    ve.a_2.E(density.R((toState.value as y2.h).a))
                )
                y2.n_2(packedOffset)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val options = first as Array<ListOption>
                val selectedOption = second as ListOption
                val onOptionSelected = third as te.c_2
                // The argument is an index into `options`; an index outside the array throws
                // `ArrayIndexOutOfBoundsException`.
                val option = options[argument as Int]
                // Compares by reference, so with options [A, B, C] and B selected, index 2 calls
                // back with C while index 1 does nothing.
                if (option !== selectedOption) {
                    onOptionSelected.invoke(option)
                }
                unit
            }
            3 -> {
                val items = first as List<*>
                val onItemClick = second as te.c_2
                val onSecondaryClick = third as te.c_2
                val lazyListScope = argument as x.g_2
                val keyLambda = KeyLambda(5)
                val size = items.size
                val keyFactory = androidx.navigation.r_2(6, keyLambda, items)
                val contentType = c1.a_2(1, items)
                val itemContent = ItemLambda(items, onItemClick, onSecondaryClick, 0)
                // The size, key factory, content type and item content are all built from the same
                // `items`, so they must keep referring to one list.
                lazyListScope.Z(size, keyFactory, contentType, a1.e_2(-1091073711, itemContent, true))
                unit
            }
            4 -> {
                val keyboardController = first as p2_2?
                val focusManager = second as j1.g_2
                val model = third as LookupViewModel
                val term = argument as String
                // With no keyboard controller this step is skipped, and focus handling and the
                // search still run.
                if (keyboardController != null) {
                    (keyboardController as o1_2).a()
                }
                (focusManager as androidx.compose.ui.focus.b_2).a(8, true, true)
                // The search runs only after the keyboard and focus calls above.
                model.searchRecent(term)
                unit
            }
            5 -> {
                val items = first as List<*>
                val navController = third as androidx.navigation.f0_2
                val nowPlayingState = second as s0.s0_2
                val lazyListScope = argument as x.g_2
                val keyLambda = ItemKeyLambda(9)
                val size = items.size
                val keyFactory = androidx.navigation.r_2(18, keyLambda, items)
                val contentType = c1.a_2(3, items)
                val itemContent = ItemLambda(items, navController, nowPlayingState, 2)
                lazyListScope.Z(size, keyFactory, contentType, a1.e_2(-632812321, itemContent, true))
                // The footer is added after the item block, so it follows the last item.
                r.g_2.i(lazyListScope, MainListSingletons.listFooter)
                unit
            }
            6 -> {
                val onChecked = first as te.c_2
                val collection = second as ResourceCollection
                val onUnchecked = third as te.c_2
                // Both callbacks receive the collection's id, not the collection itself; true goes
                // to `onChecked` and false to `onUnchecked`.
                if (argument as Boolean) {
                    onChecked.invoke(collection.id)
                } else {
                    onUnchecked.invoke(collection.id)
                }
                unit
            }
            7 -> {
                val model = first as ResourcesViewModel
                val entry = third as ResourceEntry
                val dialogState = second as s0.s0_2
                val name = argument as String
                model.createCollection(name, entry.id)
                // The dialog state is cleared only after the model call returns.
                dialogState.value = null
                unit
            }
            8 -> {
                val model = first as ResourcesViewModel
                val collection = third as ResourceCollection
                val dialogState = second as s0.s0_2
                val name = argument as String
                model.renameCollection(collection.id, name)
                dialogState.value = null
                unit
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val options = first as Array<FilterOption>
                val selectedOption = second as FilterOption
                val onOptionSelected = third as te.c_2
                val option = options[argument as Int]
                if (option !== selectedOption) {
                    onOptionSelected.invoke(option)
                }
                unit
            }
            10 -> {
                val playlist = first as Playlist
                val currentVideo = second as Video
                val navController = third as androidx.navigation.f0_2
                val target = argument as Video
                val currentPlaylistId = playlist.id
                val currentVideoId = currentVideo.id
                // `previousRoute` is built from the current playlist and video ids; the target
                // route reuses the playlist id with the chosen video's id.
                val previousRoute = g0.e_2.B(StringBuilder("videoPlayer/"), currentPlaylistId, "/", currentVideoId)
                val playlistId = playlist.id
                val videoId = target.id
                navController.n(
                    g0.e_2.B(StringBuilder("videoPlayer/"), playlistId, "/", videoId),
                    NavOptionsLambda(previousRoute, 1)
                )
                unit
            }
            11 -> {
                val playlist = first as Playlist
                val model = second as ResourcesViewModel
                val onItemClick = third as te.c_2
                val lazyListScope = argument as x.g_2
                val videos = playlist.videos
                val keyLambda = ItemKeyLambda(16)
                val size = videos.size
                val keyFactory = androidx.navigation.r_2(21, keyLambda, videos)
                val contentType = c1.a_2(6, videos)
                val itemContent = VideoItemLambda(videos, model, onItemClick, 1)
                lazyListScope.Z(size, keyFactory, contentType, a1.e_2(-632812321, itemContent, true))
                // As in kind 5, the footer is added after the videos.
                r.g_2.i(lazyListScope, ResourceSingletons.listFooter)
                unit
            }
            12 -> {
                val model = first as SettingsViewModel
                val context = third as Context
                val requestingState = second as s0.s0_2
                val granted = argument as Boolean
                // Only react to a permission result that this screen asked for.
                if (requestingState.value as Boolean) {
                    // The flag is reset before acting, so a later result that arrives without a
                    // new request is ignored. For example, when requesting is true and the result
                    // is denied, the toast is shown once and the next result finds the flag false.
                    requestingState.value = false
                    if (granted) {
                        model.onNotificationsToggle(true)
                    } else {
                        // 0 is the value of `Toast.LENGTH_SHORT`.
                        Toast.makeText(context, "Notifications are required to send reminders.", 0).show()
                    }
                }
                unit
            }
            13 -> {
                val lastDx = first as kotlin.jvm.internal.u_2
                val lastDy = second as kotlin.jvm.internal.u_2
                val gestureEnded = third as kotlin.jvm.internal.t_2
                // Clears both delta holders and the end flag together so the next gesture starts
                // from zero.
                lastDx.a = 0.0f
                lastDy.a = 0.0f
                gestureEnded.a = false
                unit
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val options = first as Array<PreferenceOption>
                val selectedOption = second as PreferenceOption
                val onOptionSelected = third as te.c_2
                val option = options[argument as Int]
                if (option !== selectedOption) {
                    onOptionSelected.invoke(option)
                }
                unit
            }
            15 -> {
                val coroutineScope = first as hf.c_2
                val expandedIndexState = second as s0.s0_2
                val model = third as CommentsViewModel
                val index = argument as Int
                val presets = Presets.items
                // A null value means no row is expanded, and the callback then does nothing.
                val expandedIndex = expandedIndexState.value as Int?
                if (expandedIndex != null && index == expandedIndex) {
                    // Acts only for the expanded row. With expanded index 2, argument 2 builds a
                    // `LongPressJob` from the index, model and state, while argument 3 does
                    // nothing.
                    cf.g0_2.u(coroutineScope, null, LongPressJob(index, model, expandedIndexState, null), 3)
                }
                unit
            }
            else -> {
                // Fallback for every `kind` not matched above.
                val model = first as ProgressViewModel
                val progress = third as ChapterProgress
                val state = second as s0.s0_2
                b1.i_2(model, progress, state, 5)
            }
        }
    }
}
