/*
 * Supplies the inner row of a sign-out button as a reusable composable lambda: a logout icon, a 12
 * dp gap and a bold label.
 */
package app.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object LogoutButtonContent {
    /**
     * The RowScope receiver lets a Row-content slot, such as a Material3 Button's content, take
     * this lambda directly; the null contentDescription marks the icon as decorative, so the label
     * is what gets announced.
     */
    val content: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        Text(
            "Sign out",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
