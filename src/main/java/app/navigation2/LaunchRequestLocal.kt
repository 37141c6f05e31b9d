package app.navigation2

import androidx.compose.runtime.compositionLocalOf

/**
 * The activity's current launch request, for the routes that read it: the lookup route takes its
 * incoming query and focus request from here. Null on a plain launch.
 */
val LocalLaunchRequest = compositionLocalOf<NavigationState?> { null }
