package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing a screen body uses: [horizontal] padding at its sides and [vertical] space between
 * its blocks. ScreenScaffold hands it to its content; wider windows get more room.
 */
data class AdaptiveSpacing(val horizontal: Dp, val vertical: Dp)

/** 16/12 dp on phones, 24/16 dp from 600 dp of width, 32/20 dp from 840 dp (the window size classes). */
@Composable
fun rememberAdaptiveSpacing(): AdaptiveSpacing {
    val width = LocalConfiguration.current.screenWidthDp
    return when {
        width >= 840 -> AdaptiveSpacing(32.dp, 20.dp)
        width >= 600 -> AdaptiveSpacing(24.dp, 16.dp)
        else -> AdaptiveSpacing(16.dp, 12.dp)
    }
}
