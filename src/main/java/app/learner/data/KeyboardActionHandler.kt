/*
 * Keyboard action callback that either moves focus onward or ends editing, depending on mode.
 */
package app.learner.data

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class KeyboardActionHandler(
    private val target: FocusManager,
    private val mode: Int,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // Modes 0 and 2 move focus downward; every other mode, such as 1, clears focus.
        when (mode) {
            0, 2 -> target.moveFocus(FocusDirection.Down)
            else -> target.clearFocus()
        }
    }
}
