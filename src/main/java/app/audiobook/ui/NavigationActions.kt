/*
 * Turns a picked item into navigation. Each mode casts the argument to its own type and reports
 * the target tab through onComplete before navigating. It then opens the matching route or tab.
 * The last mode also accepts a null or blank category.
 */
package app.audiobook.ui

import android.net.Uri
import androidx.navigation.NavController
import app.navigation2.MainScaffold
import app.ui.action.SwitchFunction
import app.video.AudioBookDetails
import vocabulary.LearnTab

// The mode decides which item type is expected and where navigation goes.
class NavigationActions(
    val onComplete: (Any?) -> Unit,
    val navController: NavController,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val audiobook = p1 as AudioBookDetails
                onComplete(LibraryTab.VIDEOS)
                navController.navigate("videoPlaylist/${audiobook.playlistId}", SwitchFunction(11))
            }
            1 -> {
                val collection = p1 as AudiobookCollection
                onComplete(LibraryTab.AUDIOBOOKS)
                // A zero or negative id still reports the tab but navigates nowhere.
                if (collection.audiobookId > 0L) {
                    // getBackStackEntry throws when no "resources" entry is on the back stack.
                    // runCatching drops that exception so the navigation below still runs.
                    runCatching {
                        navController.getBackStackEntry("resources").e()
                            .d(LibraryTab.AUDIOBOOKS.name, "resources_target_tab")
                    }
                    navController.navigate("resources/collection/${collection.audiobookId}", SwitchFunction(18))
                }
            }
            2 -> {
                val audiobook = p1 as AudiobookSummaryUi
                onComplete(LibraryTab.AUDIOBOOKS)
                MainScaffold.openAudiobookTab(navController, audiobook.id)
            }
            else -> {
                val value = p1 as String?
                onComplete(LearnTab.PHRASES)
                // Safe calls skip this step when any result is null.
                navController.g()?.e()?.d(LearnTab.PHRASES.name, "learn_target_tab")
                // For example, null, "" or " " become "__uncategorized__". Uri.encode then escapes
                // spaces and slashes so the key stays one route segment, turning "Small talk" into
                // "Small%20talk".
                val categoryKey = value?.takeIf { it.isNotBlank() } ?: "__uncategorized__"
                navController.navigate("vocabulary/conversation-category/${Uri.encode(categoryKey)}")
            }
        }
    }
}
