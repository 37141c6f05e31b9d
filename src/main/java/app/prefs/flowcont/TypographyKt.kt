/*
 * Defines the Material 3 Typography that AppTheme hands to MaterialTheme, with every style built
 * on the one private Lato family below. Each of the fourteen styles sets its size, weight and line
 * height in sp, and all but the headline styles also set letter spacing, which grows from 0 for
 * display to 0.5 for labels. displaySmall is not passed, so it keeps the Material default style,
 * which does not use this family. Changing a font resource here changes every screen under
 * AppTheme at once.
 */
@file:JvmName("TypographyKt")

package app.prefs.flowcont

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.welririo.language.journey.android.R

/**
 * Two font files back four weights: Normal maps to lato_regular, while Medium, SemiBold and Bold
 * all map to lato_bold, so titles, labels and headlines render with the same bold glyphs as
 * display text. A style asking for any other weight is left to Compose's font matching.
 */
private val fontFamily = FontFamily(listOf(Font(R.font.lato_regular, FontWeight.Normal), Font(R.font.lato_bold, FontWeight.Medium), Font(R.font.lato_bold, FontWeight.Bold), Font(R.font.lato_bold, FontWeight.SemiBold)))

// Styles are passed to Typography from largest to smallest. This one is 32 with
// line height 40, and the smallest is 11 with 14.
@JvmField
val Typography = Typography(
    displayLarge = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 40.sp),
    displayMedium = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 28.sp),
    // These three differ from the other styles in one place: they set no letter spacing.
    headlineLarge = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily, lineHeight = 28.sp),
    headlineMedium = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily, lineHeight = 26.sp),
    headlineSmall = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily, lineHeight = 24.sp),
    titleLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 28.sp),
    titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 22.sp),
    titleSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 20.sp),
    bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.2.sp, lineHeight = 24.sp),
    bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.2.sp, lineHeight = 20.sp),
    bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.3.sp, lineHeight = 18.sp),
    labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 18.sp),
    labelMedium = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 16.sp),
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 14.sp),
)
