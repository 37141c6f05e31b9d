/*
 * Two factories wrap screen composables in the lambda shapes their hosts expect. One is a body
 * that takes padding and spacing, and the other is a navigation destination body that takes a back
 * stack entry.
 */
package app.ui.notes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import common.Spacing
import notescreen.NotesScreenContent
import screens.DestinationScreen

/**
 * The callback goes through unchanged to NotesScreenContent, and the last argument is always null
 * here.
 */
fun paddedContent(
    content: (String, Int, Int) -> Unit,
): @Composable (PaddingValues, Spacing) -> Unit = { innerPadding, spacing ->
    NotesScreenContent(innerPadding, spacing, content, null)
}

// Navigation destination body; the back stack entry is not used.
fun destinationContent(
    insets: WindowInsets,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DestinationScreen(null, insets)
}
