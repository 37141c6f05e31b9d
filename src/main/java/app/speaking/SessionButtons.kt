/*
 * Fixed set of button captions, each held as a singleton object and drawn as a Text by Content.
 */
package app.speaking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Reusable button labels. */
internal sealed class SessionButtons {
    object CONTINUE_LAST_SESSION : SessionButtons()
    object NOT_NOW : SessionButtons()
    object EXIT : SessionButtons()
    object CONTINUE : SessionButtons()
    object DONE : SessionButtons()
    object OPEN_SETTINGS : SessionButtons()

    @Composable
    fun RowScope.Content() {
        /**
         * The match on the sealed type is exhaustive, so a new object won't compile until it gets
         * a caption here; as a RowScope extension, Content can only be called inside a row scope.
         */
        Text(
            when (this@SessionButtons) {
                CONTINUE_LAST_SESSION -> "Continue last session"
                NOT_NOW -> "Not now"
                EXIT -> "Exit"
                CONTINUE -> "Continue"
                DONE -> "Done"
                OPEN_SETTINGS -> "Open settings"
            }
        )
    }
}
