/*
 * Lazy-list item that centres an indeterminate CircularProgressIndicator across the full width,
 * with the given spacing as padding above and below.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * For example, a spacing of 16.dp puts 16dp above and 16dp below, so the row is the indicator's
 * height plus 32dp.
 */
fun spacerItem(spacing: Dp): @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
