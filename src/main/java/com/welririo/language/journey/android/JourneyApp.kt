package com.welririo.language.journey.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.navigation2.MainScaffold
import app.navigation2.NavigationState
import app.navigation2.ThemedMainContent

/**
 * The app's root composable, set by MainActivity with the request parsed from its launch intent:
 * the theme chosen in the settings around the main shell (drawer, top bar, tabs, navigation).
 */
@Composable
fun JourneyApp(launchRequest: NavigationState?) {
    val activity = MainScaffold.findActivity(LocalContext.current) as MainActivity
    ThemedMainContent(activity, launchRequest)
}
