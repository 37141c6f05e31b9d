/*
 * Fixed ARGB colors that ThemeKt's light and dark schemes place in slots; DefaultPrimary is Navy
 * itself, not another color.
 */
package app.prefs.flowcont

import androidx.compose.ui.graphics.Color

object Colors {
    val Ink = Color(0xFFF5EEDCL)

    val Navy = Color(0xFF292929L)

    val Midnight = Color(0xFF0A3D2FL)

    val Cream = Color(0xFFD97706L)

    val Moss = Color(0xFF1E2325L)

    val Sand = Color(0xFFE9E4D4L)

    val Crimson = Color(0xFF1C6B61L)

    val Lemon = Color(0xFFFFC107L)

    val White = Color(0xFFFFFFFFL)

    val DefaultPrimary = Navy
}
