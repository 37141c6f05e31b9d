/*
 * Keeps each button's content as one RowScope composable value inside an object, so every
 * reference gets the same lambda instance.
 */
package app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels for the update prompt's text buttons. */
internal object UpdateButtonLambda {
    val later: @Composable RowScope.() -> Unit = { Text("Later") }

    val updateNow: @Composable RowScope.() -> Unit = { Text("Update now") }
}
