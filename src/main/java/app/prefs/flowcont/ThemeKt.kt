@file:JvmName("ThemeKt")

package app.prefs.flowcont

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

// Built once at class load and shared by every AppTheme call. Crimson, Sand and Moss each fill
// several slots.
@JvmField
val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = Colors.Crimson,
    onPrimary = Colors.Sand,
    secondary = Colors.Crimson,
    onSecondary = Colors.Sand,
    tertiary = Colors.Lemon,
    onTertiary = Colors.Moss,
    background = Colors.Moss,
    onBackground = Colors.Sand,
    surface = Colors.Moss,
    onSurface = Colors.Sand,
    surfaceVariant = Colors.Moss,
    onSurfaceVariant = Colors.Sand,
)

// Slots like the dark scheme; DefaultPrimary fills onSurface, so it follows Navy.
@JvmField
val LightColorScheme: ColorScheme = lightColorScheme(
    primary = Colors.Midnight,
    onPrimary = Colors.White,
    secondary = Colors.Midnight,
    onSecondary = Colors.White,
    tertiary = Colors.Cream,
    onTertiary = Colors.White,
    background = Colors.Ink,
    onBackground = Colors.Navy,
    surface = Colors.White,
    onSurface = Colors.DefaultPrimary,
    surfaceVariant = Colors.Ink,
    onSurfaceVariant = Colors.Navy,
)

@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), dynamicColor: Boolean = true, content: @Composable () -> Unit) {
    val themeColors = if (dynamicColor) {
        val sdkInt = Build.VERSION.SDK_INT
        // The android.R.color.system_* palette exists only from API 31. Older devices use
        // the static schemes.
        if (sdkInt >= 31) {
            val context = LocalContext.current
            // The role-named system colors (system_primary_dark and so on) exist only from API
            // 34; the library reads them there and uses the tonal palette on API 31 to 33.
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        } else {
            // Below API 31, the static schemes built in the static initializer are used.
            if (darkTheme) DarkColorScheme else LightColorScheme
        }
    } else {
        if (darkTheme) DarkColorScheme else LightColorScheme
    }
    MaterialTheme(colorScheme = themeColors, typography = Typography, content = content)
}
