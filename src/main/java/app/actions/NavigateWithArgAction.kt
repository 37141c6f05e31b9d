package app.actions

import androidx.navigation.NavController
import app.navigation2.MainScaffold

/**
 * A navigation callback that takes one number and carries one string argument; [kind] selects the
 * target. Kind 9 is the reader's chapter change: it opens chapter n (1-based) of the book [arg],
 * replacing the reader already on top. Other kinds navigate nowhere.
 */
class NavigateWithArgAction(
    @JvmField val kind: Int,
    @JvmField val navController: NavController,
    @JvmField val arg: String,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        when (kind) {
            9 -> MainScaffold.navigateToReader(navController, arg, value)
        }
    }
}
